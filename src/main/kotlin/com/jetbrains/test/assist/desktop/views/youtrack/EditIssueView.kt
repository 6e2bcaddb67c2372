/*
 * Builds the issue-editing screen from an FXML layout and wires each control to the view model.
 * The buttons call its navigate and create actions, the project box copies its value into
 * selectedProject, and the summary and description fields are bound both ways to its text
 * properties. The attachments box mirrors the model's attachment list, one nested view per item.
 */
package com.jetbrains.test.assist.desktop.views.youtrack

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.YouTrackAttachmentModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.toReadableSize
import com.jetbrains.test.assist.model.journaling.getSourcePath
import com.jetbrains.test.youtrack.client.dto.Project
import java.nio.file.Paths
import javafx.scene.control.Button
import javafx.scene.control.ComboBox
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.Tooltip
import javafx.scene.layout.HBox
import javafx.scene.layout.Pane
import javafx.scene.layout.VBox
import javafx.util.StringConverter
import org.controlsfx.control.textfield.TextFields
import tornadofx.*

class EditIssueView(viewModel: EditIssueViewModel) : View<EditIssueViewModel>(viewModel, false) {

    override val root: Pane by fxml(hasControllerAttribute = true)

    private val navigateBackButton: Button by fxid("back")
    private val createIssueButton: Button by fxid("createIssue")

    init {
        navigateBackButton.setOnMouseClicked {
            viewModel.navigateBack()
        }

        createIssueButton.setOnMouseClicked {
            viewModel.createIssue()
        }

        val projects = element<ComboBox<Project>>("projects")
        projects.items = viewModel.projects
        projects.cellFormat {
            text = "${it.shortName} - ${it.name}"
        }
        // The value is copied on every change, including a change to null, so clearing the box
        // also clears the view model's selection.
        projects.valueProperty().onChange {
            viewModel.selectedProject.set(projects.value)
        }
        // Suggests projects whose name or short name contains the typed text, ignoring case; a
        // typed or chosen text naming a project selects it.
        val projectConverter = object : StringConverter<Project>() {
            override fun toString(project: Project?) = project?.let { "${it.shortName} - ${it.name}" } ?: ""
            // A project matches either its full display text or its bare short name. For example,
            // a project with short name "AB" and name "Alpha" is found by "AB - Alpha" or "AB",
            // but not by "ab", because this comparison is case-sensitive.
            override fun fromString(text: String?) = projects.items.firstOrNull { toString(it) == text || it.shortName == text }
        }
        projects.isEditable = true
        projects.converter = projectConverter
        // Each keystroke runs fromString, so text matching a project selects it at once, while
        // text matching nothing leaves the previous value in place.
        projects.editor.textProperty().onChange { text -> projectConverter.fromString(text)?.let { projects.value = it } }
        TextFields.bindAutoCompletion(projects.editor, { request ->
            projects.items.filter {
                it.name.toLowerCase().contains(request.userText.toLowerCase()) ||
                    it.shortName.toLowerCase().contains(request.userText.toLowerCase())
            }
        }, projectConverter)

        val summary = element<TextField>("summary")
        summary.textProperty().bindBidirectional(viewModel.summaryTextProperty)

        val issueBody = element<TextArea>("issueBody")
        issueBody.textProperty().bindBidirectional(viewModel.descriptionTextProperty)
        issueBody.isEditable = true

        val attachments = element<HBox>("attachments")
        // The box's children stay in step with the attachment list, with a new
        // YouTrackAttachmentView made for each added model.
        attachments.children.bind(viewModel.attachments) { YouTrackAttachmentView(it) }
    }

    class YouTrackAttachmentView(val model: YouTrackAttachmentModel) : VBox() {
        init {
            // The size shown in the label is read from the file at the entry's source path. A
            // missing file reports a length of zero.
            val file = Paths.get(getSourcePath(model.fileEntryData)).toFile()
            // Built inside children.bind, which leaves the first node made here out of this box: the
            // label takes that place, and the check-box is added.
            label(text = "!!!")
            spacing = 5.0
            checkbox("${model.name}(${file.length().toReadableSize()})", model.isSelected) {
                // For a missing file, the check-box is cleared and disabled, so it cannot be
                // ticked.
                if (!file.exists()) {
                    this.isSelected = false
                    this.isDisable = true
                }
                this.tooltip = Tooltip(model.tooltip)
            }
        }
    }
}
