/*
 * Builds a tabbed settings form from the view model: one tab per section that cannot be closed,
 * the section's options grouped into fieldsets, and one labelled field per option whose editor
 * depends on the option's type. Each editor is bound bidirectionally to the option's value
 * property, so edits go straight into the view model and changes there show in the form.
 */
package com.jetbrains.test.assist.desktop.views.settings

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.settings.BooleanOptionDescriptorViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.StringOptionDescriptorViewModel
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView
import javafx.scene.Parent
import tornadofx.checkbox
import tornadofx.field
import tornadofx.fieldset
import tornadofx.form
import tornadofx.tab
import tornadofx.tabpane
import tornadofx.textfield

class SettingsView(viewModel: SettingsViewModel) : View<SettingsViewModel>(viewModel, false) {

  override val root: Parent = tabpane {
    viewModel.sections.forEach { section ->
      tab(section.title) {
        isClosable = false
        form {
          // groupBy keeps groups in the order they first appear, and keeps each group's options in
          // their original order.
          val optionsByGroup = section.options.groupBy { it.group }
          optionsByGroup.forEach { (groupName, options) ->
            fieldset(groupName, FontAwesomeIconView(section.icon)) {
              for (option in options) {
                field(option.title) {
                  // The when has no else branch, so an option of any other type gets a labelled
                  // field with no editor.
                  when (option) {
                    is BooleanOptionDescriptorViewModel -> checkbox {
                      selectedProperty().bindBidirectional(option.value)
                    }
                    is StringOptionDescriptorViewModel -> {
                      textfield {
                        textProperty().bindBidirectional(option.value)
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
