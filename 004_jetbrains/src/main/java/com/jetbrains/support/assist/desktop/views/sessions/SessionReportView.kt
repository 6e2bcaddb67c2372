/*
 * Binds an FXML-loaded session report screen to its view model. It titles the window with the
 * session name, lists attachments, shows a tree of tests with their steps, and lets the user save
 * a compressed report to a file. When the view model has an export service, each export result
 * drives a notification pane, a copyable result field and which upload pane is visible, while
 * email, name and comments are two-way bound to the service. Selecting a tree node copies its
 * related journal entries into the view model's selectedEntries. All wiring happens once, in the
 * init block.
 */
package com.jetbrains.support.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.assist.desktop.views.showIf
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.fx.reactive.valueIs
import com.jetbrains.fx.reactive.viewNewItems
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.integrations.core.exports.isOk
import com.jetbrains.io.Utils
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestStepReportViewModel
import com.jetbrains.test.assist.desktop.views.sessions.AttachmentListViewCell
import com.jetbrains.test.assist.desktop.views.sessions.TestElementReportCell
import com.jetbrains.test.assist.desktop.views.sessions.WarningAlertShower
import com.jetbrains.test.assist.desktop.views.sessionReportExtensionFilterForSave
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import javafx.beans.property.SimpleStringProperty
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.MenuBar
import javafx.scene.control.ProgressIndicator
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.Pane
import javafx.stage.FileChooser
import tornadofx.and
import tornadofx.bind
import tornadofx.expandAll
import tornadofx.fxml
import tornadofx.sizeProperty
import tornadofx.toProperty

class SessionReportView(viewModel: SessionReportViewModel) : View<SessionReportViewModel>(viewModel) {
    override val root: Pane by fxml(hasControllerAttribute = true)

    init {
        // Asks JavaFX to place this menu bar in the platform's native menu bar on systems that
        // have one.
        element<MenuBar>("menuBar").useSystemMenuBar = true

        titleSuffixProperty.bind(viewModel.sessionName.toProperty())

        viewModel.vaultExportService?.let { exportService ->
            val exportResultProperty = exportService.exportResult.toJavaFxProperty()

            // The export controls are wired only when vaultExportService is non-null; otherwise
            // those FXML nodes keep their default state.
            exportResultProperty.viewNotNull { result ->
                val notification =
                    when {
                        // Errors take precedence over errorMessages, which take precedence over
                        // cancellation. The reduce calls cannot fail because each branch first
                        // checks isNotEmpty. Entries are joined by the platform line separator, so
                        // errors "a" and "b" become "a", a line break, then "b".
                        result.errors.isNotEmpty() -> result.errors.map { it.toString() }.reduce { s1, s2 -> "%1\$s%n%2\$s".format(s1, s2) }
                        result.errorMessages.isNotEmpty() -> result.errorMessages.reduce { s1, s2 -> "%1\$s%n%2\$s".format(s1, s2) }
                        result.isCancelled -> "Export was cancelled."
                        else -> ""
                    }
                // An empty notification, as from a result with no errors that was not cancelled,
                // leaves the pane untouched, but the result field and copy button below are still
                // updated.
                if (notification.isNotEmpty()) {
                    element<FxmlCompatibleNotificationPane>("uploadCurrentTestReportNotificationPane").apply {
                        text = notification
                        show()
                    }
                }
                element<TextField>("uploadResultTextField").apply {
                    // The field is hidden while resultValue is blank and shows the new value on
                    // each result.
                    showIf(!result.resultValue.isBlank())
                    text = result.resultValue
                }
                element<Button>("copyUploadResultButton").apply {
                    // The copy action is rebuilt for every result and receives the same non-blank
                    // condition that shows the field. It copies the current resultValue to the
                    // system clipboard.
                    bindAction(Actions.untitled(!result.resultValue.isBlank()) {
                        Toolkit.getDefaultToolkit()
                            .systemClipboard
                            .setContents(StringSelection(result.resultValue), null)
                    })
                }
            }

            // Finished means the service reports finished and the latest result is ok. A failed,
            // cancelled or null result therefore keeps the upload form showing.
            val isFinishedProperty = exportService.isFinished.and(exportResultProperty.valueIs { it?.isOk == true })

            element<Button>("sendReportActionButton").apply {
                bindAction(exportService.primaryAction)
            }

            element<ProgressIndicator>("uploadProgressIndicator").apply {
                showWhile(exportService.isRunning)
            }

            element<GridPane>("uploadCurrentTestReportGridPane").apply {
                // This grid and the completed pane below use opposite conditions, so exactly one
                // of them shows at a time.
                showWhile(!isFinishedProperty)
            }

            element<BorderPane>("uploadCompletedBorderPane").apply {
                showWhile(isFinishedProperty)
            }

            element<TextField>("emailTextField").apply {
                // Bidirectional binding sends the user's edits to the service and shows any value
                // the service sets.
                textProperty().bindBidirectional(exportService.userEmail)
            }

            element<TextField>("nameTextField").apply {
                textProperty().bindBidirectional(exportService.userName)
            }

            element<TextArea>("commentsTextArea").apply {
                textProperty().bindBidirectional(exportService.comments)
            }
        }

        element<Button>("closeButton").bindAction(viewModel.closeReportAction)

        with(element<Button>("saveSessionReportButton")) {
            setOnMouseClicked {
                val chooser = FileChooser()
                chooser.title = "Save test session report"
                chooser.extensionFilters.add(sessionReportExtensionFilterForSave)

                // A blank session name falls back to "Unnamed Session", giving "Unnamed
                // Session.report". Other names go through Utils.toPathName before ".report" is
                // appended.
                val fileName = viewModel.sessionName.let {
                    when {
                        it.isBlank() -> "Unnamed Session"
                        else -> with(Utils) { it.toPathName() }
                    }
                }

                chooser.initialFileName = "$fileName.report"

                // The save dialog returns null when the user cancels, and then nothing is saved.
                val file = chooser.showSaveDialog(currentWindow)
                file?.let {
                    val destPath = it.toPath().toAbsolutePath()
                    viewModel.saveAsCompressedReportAsync(destPath, WarningAlertShower)
                }
            }
        }

        with(element<Label>("sessionNameLabel")) {
            textProperty().bind(viewModel.sessionName.toProperty())
        }

        val attachmentsProperty = viewModel.attachments.toJavaFxList()
        // The label text and the list visibility below both follow this flag, so an empty list
        // shows "No attachments" and hides the list view.
        val isEmptyAttachmentsProperty = attachmentsProperty.sizeProperty.isEqualTo(0)
        element<Label>("attachmentsLabel").textProperty().bind(SimpleStringProperty().apply {
            isEmptyAttachmentsProperty.viewNotNull { value = if (it) "No attachments" else "Attachments" }
        })

        with(element<ListView<IAttachmentViewModel>>("attachmentsListView")) {
            showWhile(isEmptyAttachmentsProperty.not())
            itemsProperty().bind(attachmentsProperty.toProperty())
            setCellFactory {
                AttachmentListViewCell()
            }
        }

        with(element<TreeView<TestElementReportViewModel>>("testsAndStepsTreeView")) {
            isShowRoot = false
            isEditable = false

            root = TreeItem()
            // The hidden root holds one TreeItem per test, and each test holds one TreeItem per
            // step. Both levels are bound, so the tree follows changes to the tests and steps
            // lists.
            root.children.bind(viewModel.tests) { testElement ->
                TreeItem<TestElementReportViewModel>(testElement).apply {
                    children.bind(testElement.steps.toJavaFxList()) { step: TestStepReportViewModel ->
                        TreeItem(step)
                    }
                }
            }
            setCellFactory {
                TestElementReportCell(viewModel.availableTestExecutionStatusesProvider)
            }

            // With single selection, only the newly selected node's relatedJournalEntries are
            // collected, and setAll replaces whatever selectedEntries held before.
            selectionModel.selectionMode = SelectionMode.SINGLE
            selectionModel.selectedItems.viewNewItems { changes ->
                viewModel.selectedEntries.setAll(changes.flatMap { it.value.relatedJournalEntries })
            }

            // The tree is expanded after the children are bound, so the initial tests show their
            // steps.
            root.expandAll()
        }
    }
}
