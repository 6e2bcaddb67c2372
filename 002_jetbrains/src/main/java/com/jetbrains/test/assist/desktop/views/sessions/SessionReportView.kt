/*
 * Builds the session report window by binding controls from an FXML layout to a
 * SessionReportViewModel and to whichever export services it holds. Each export service that is
 * present has its exportResult observed, and every non-null result is shown as desktop
 * notifications through showExportResults. The vault upload panel switches between its form and a
 * completion pane according to a combined finished flag. Saving asks for a file and passes the
 * absolute path to the view model's async save. A two-level tree of tests and steps sends the
 * journal entries of the selected item into the view model's selectedEntries.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.fx.reactive.valueIs
import com.jetbrains.fx.reactive.viewNewItems
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.io.Utils
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.views.getSessionReportExtensionFilterForSave

import javafx.beans.property.SimpleStringProperty
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.MenuBar
import javafx.scene.control.MenuItem
import javafx.scene.control.ProgressIndicator
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.Pane
import javafx.stage.DirectoryChooser
import javafx.stage.FileChooser
import javafx.util.Duration

import org.controlsfx.control.Notifications

import tornadofx.and
import tornadofx.bind
import tornadofx.disableWhen
import tornadofx.sizeProperty
import tornadofx.toProperty

class SessionReportView(viewModel: SessionReportViewModel) : View<SessionReportViewModel>(viewModel) {

    /**
     * The layout is loaded from an FXML file declared with a controller attribute rather than
     * built in code.
     */
    override val root: Pane by fxml(hasControllerAttribute = true)

    /**
     * Every entry in errors and in errorMessages becomes its own error toast at the top right that
     * stays until dismissed; for example, two errors and one message give three toasts, and a
     * cancelled result adds an information toast as well.
     */
    private fun showExportResults(exportResult: ExportResult) {
        val notifications = Notifications.create()

        // errors are turned into text with toString, while errorMessages are already strings.
        exportResult.errors.forEach { error -> notifications
            .text(error.toString())
            .position(Pos.TOP_RIGHT)
            .hideAfter(Duration.INDEFINITE)
            .showError()
        }
        exportResult.errorMessages.forEach { error -> notifications
            .text(error)
            .position(Pos.TOP_RIGHT)
            .hideAfter(Duration.INDEFINITE)
            .showError()
        }
        // Cancellation is checked separately from the error lists, so a result can produce error
        // toasts and a cancellation toast together.
        if (exportResult.isCancelled) {
            notifications.text("Export was cancelled.")
                .position(Pos.TOP_RIGHT)
                .showInformation()
        }
    }

    init {
        element<MenuBar>("menuBar") {
            // On platforms that support it, JavaFX moves this menu bar into the operating system's
            // native menu bar.
            isUseSystemMenuBar = true
        }

        // The window title suffix follows the session name.
        titleSuffixProperty.bind(viewModel.sessionName.toProperty())

        // If there is no vault service, none of the upload controls below are bound and they keep
        // their FXML state.
        viewModel.vaultExportService?.let { vaultExportService ->
            val exportResultProperty = vaultExportService.exportResult.toJavaFxProperty()
            // The callback receives only non-null results, since showExportResults takes a
            // non-null ExportResult.
            exportResultProperty.viewNotNull { exportResult -> showExportResults(exportResult) }
            // True only when the service reports finished and the latest result exists, was not
            // cancelled and has no errors of either kind; for example, a finished upload with one
            // error message gives false, so the form stays shown.
            val isFinishedProperty = (vaultExportService.isFinished and exportResultProperty.valueIs { exportResult ->
                exportResult != null && !exportResult.isCancelled &&
                    exportResult.errors.isEmpty() && exportResult.errorMessages.isEmpty()
            })
            element<Button>("sendReportActionButton") {
                bindAction(vaultExportService.primaryAction)
            }
            element<ProgressIndicator>("uploadProgressIndicator") {
                showWhile(vaultExportService.isRunning)
            }
            // The form and the completion pane are bound to opposite values of the same flag, so
            // one of them is shown at a time.
            element<GridPane>("uploadCurrentTestReportGridPane") {
                showWhile(isFinishedProperty.not())
            }
            element<BorderPane>("uploadCompletedBorderPane") {
                showWhile(isFinishedProperty)
            }

            // Two-way bindings: typing updates the service's fields, and changes made by the
            // service show up in the text controls.
            element<TextField>("emailTextField") {
                textProperty().bindBidirectional(vaultExportService.userEmail)
            }
            element<TextField>("nameTextField") {
                textProperty().bindBidirectional(vaultExportService.userName)
            }
            element<TextArea>("commentsTextArea") {
                textProperty().bindBidirectional(vaultExportService.comments)
            }
        }

        element<Button>("closeButton") {
            bindAction(viewModel.closeReportAction)
        }

        element<Button>("saveSessionReportButton") {
            setOnMouseClicked {
                val chooser = FileChooser()
                chooser.title = "Save test session report"
                chooser.extensionFilters.add(getSessionReportExtensionFilterForSave())

                val sessionName = viewModel.sessionName
                // A blank name, including one of only whitespace, falls back to "Unnamed Session";
                // otherwise Utils.toPathName converts it, and ".report" is added, giving for
                // example "Unnamed Session.report".
                val fileName = if (sessionName.isBlank()) "Unnamed Session" else Utils.toPathName(sessionName)

                chooser.initialFileName = "$fileName.report"

                val selectedFile = chooser.showSaveDialog(currentWindow)
                // showSaveDialog returns null when the dialog is cancelled, and in that case
                // nothing is saved.
                if (selectedFile != null) {
                    val path = selectedFile.toPath().toAbsolutePath()
                    // The save runs asynchronously in the view model, so this handler returns
                    // without waiting for it.
                    viewModel.saveAsCompressedReportAsync(path, WarningAlertShower)
                }
            }
        }

        // Both Allure menu items use the same directory chooser flow and differ only in which
        // service action they invoke.
        viewModel.allureExportService?.let { allureExportService ->
            allureExportService.exportResult.toJavaFxProperty().viewNotNull { exportResult -> showExportResults(exportResult) }
            element<MenuItem>("exportToAllureMenuItem") {
                setOnAction {
                    val chooser = DirectoryChooser()
                    chooser.title = "Export test session report to Allure"

                    val selectedDirectory = chooser.showDialog(currentWindow)
                    if (selectedDirectory != null) {
                        val path = selectedDirectory.toPath().toAbsolutePath()
                        // The chosen path is stored on the service before the action is invoked,
                        // so the action runs with the directory just picked.
                        allureExportService.pathToExport.set(path)
                        allureExportService.primaryAction.invokeIfAvailable()
                    }
                }
            }

            element<MenuItem>("exportToAllureAndOpenMenuItem") {
                setOnAction {
                    val chooser = DirectoryChooser()
                    chooser.title = "Export test session report to Allure"

                    val selectedDirectory = chooser.showDialog(currentWindow)
                    if (selectedDirectory != null) {
                        val path = selectedDirectory.toPath().toAbsolutePath()
                        allureExportService.pathToExport.set(path)
                        // Same flow as above, but it invokes the export-and-open action instead of
                        // the primary action.
                        allureExportService.exportAndOpenAction.invokeIfAvailable()
                    }
                }
            }
        }

        // Unlike the other exports, the YouTrack item is wired whether or not any export service
        // exists.
        element<MenuItem>("exportToYouTrackMenuItem") {
            setOnAction {
                viewModel.exportToYouTrack()
            }
        }

        viewModel.testRailExportService?.let { testRailExportService ->
            testRailExportService.exportResult.toJavaFxProperty().viewNotNull { exportResult -> showExportResults(exportResult) }
            element<MenuItem>("exportToTestRailMenuItem") {
                bindAction(testRailExportService.primaryAction)
                // The menu item's text and its enabled state follow the primary action's title and
                // availability.
                textProperty().bind(testRailExportService.primaryAction.title)
                disableWhen(testRailExportService.primaryAction.isAvailable.not())
            }
        }

        element<Button>("closeButton") {
            bindAction(viewModel.closeReportAction)
        }

        element<Button>("saveSessionReportButton") {
            setOnMouseClicked {
                val chooser = FileChooser()
                chooser.title = "Save test session report"
                chooser.extensionFilters.add(getSessionReportExtensionFilterForSave())

                val sessionName = viewModel.sessionName
                val fileName = if (sessionName.isBlank()) "Unnamed Session" else Utils.toPathName(sessionName)

                chooser.initialFileName = "$fileName.report"

                val selectedFile = chooser.showSaveDialog(currentWindow)
                if (selectedFile != null) {
                    val path = selectedFile.toPath().toAbsolutePath()
                    viewModel.saveAsCompressedReportAsync(path, WarningAlertShower)
                }
            }
        }

        element<Label>("sessionNameLabel") {
            textProperty().bind(viewModel.sessionName.toProperty())
        }

        val attachments = viewModel.attachments.toJavaFxList()
        // A single boolean binding on the list size drives both the label text and the list
        // visibility.
        val isEmptyAttachments = attachments.sizeProperty.isEqualTo(0)

        element<Label>("attachmentsLabel") {
            val attachmentsLabelText = SimpleStringProperty()
            // With an empty list the label reads "No attachments", otherwise "Attachments".
            isEmptyAttachments.viewNotNull { isEmpty -> attachmentsLabelText.set(if (isEmpty) "No attachments" else "Attachments") }
            textProperty().bind(attachmentsLabelText)
        }

        element<ListView<IAttachmentViewModel>>("attachmentsListView") {
            // The list is hidden while there are no attachments.
            showWhile(isEmptyAttachments.not())
            itemsProperty().bind(attachments.toProperty())
            setCellFactory { AttachmentListViewCell() }
        }

        element<TreeView<TestElementReportViewModel>>("testsAndStepsTreeView") {
            // The root item is an invisible container, so each test appears as a top-level node.
            isShowRoot = false
            isEditable = false
            root = TreeItem<TestElementReportViewModel>()
            // Each test becomes a TreeItem whose children are bound to that test's steps, so the
            // tree follows changes to both lists; steps get no children of their own, which keeps
            // the tree two levels deep.
            root.children.bind(viewModel.tests)
            { testViewModel ->
                val testRootItem = TreeItem<TestElementReportViewModel>(testViewModel)
                testRootItem.children.bind(testViewModel.steps.toJavaFxList()) { TreeItem<TestElementReportViewModel>(it) }
                testRootItem
            }

            // Cells receive the provider of available execution statuses from the view model.
            setCellFactory { TestElementReportCell(viewModel.availableTestExecutionStatusesProvider) }
            selectionModel.selectionMode = SelectionMode.SINGLE
            // On each selection change, the related journal entries of the selected items are
            // flattened and replace the contents of selectedEntries through setAll.
            selectionModel.selectedItems.viewNewItems { items ->
                viewModel.selectedEntries.setAll(items.flatMap { it.value.relatedJournalEntries })
            }
        }
    }
}
