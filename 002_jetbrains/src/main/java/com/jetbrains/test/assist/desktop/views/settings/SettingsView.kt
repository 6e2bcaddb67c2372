/*
 * Builds a tabbed settings form from the view model: each section gets a non-closable tab, and
 * each of its option groups a fieldset with the section's icon. Boolean and string options become
 * a checkbox or text field bound both ways to the option's value, so edits reach the view model
 * and its changes reach the control.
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

class SettingsView(
	viewModel: SettingsViewModel
) : View<SettingsViewModel>(viewModel, false) {

	override val root: Parent = tabpane {
		viewModel.sections.forEach { section ->
			tab(section.title) {
				isClosable = false
				form {
					// groupBy keeps first-appearance order, so groups A, B, A yield fieldsets A
					// then B.
					section.options.groupBy { it.group }.forEach { optionGroup ->
						fieldset(optionGroup.key, FontAwesomeIconView(section.icon)) {
							optionGroup.value.forEach { option ->
								field(option.title) {
									// An option of any other type gets a titled field with no
									// control.
									when (option) {
										is BooleanOptionDescriptorViewModel ->
											checkbox {
												selectedProperty().bindBidirectional(option.value)
											}
										is StringOptionDescriptorViewModel ->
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
