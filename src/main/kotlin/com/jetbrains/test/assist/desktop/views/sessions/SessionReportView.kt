/*
 * Builds the session report window from FXML and wires its controls to the session report view
 * model during construction. Each optional export service (vault, Allure, TestRail) is wired only
 * when the view model supplies it. Each of those services has its export result turned into a
 * JavaFX property whose non-null values go to showExportResults as notifications. Saving asks for
 * a file and hands its absolute path to the view model's compressed save. The attachments list and
 * the tests-and-steps tree are bound to view model collections, and tree selection flows back into
 * the view model's selected entries through SelectedEntriesUpdater.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.fx.reactive.transformOptional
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
import com.jetbrains.test.assist.desktop.views.sessionReportExtensionFilterForSave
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
import javafx.stage.FileChooser
import javafx.util.Duration
import org.controlsfx.control.Notifications
import tornadofx.and
import tornadofx.bind
import tornadofx.disableWhen
import tornadofx.sizeProperty
import tornadofx.toProperty

class SessionReportView(viewModel: SessionReportViewModel) : View<SessionReportViewModel>(viewModel) {
  override val root by fxml<Pane>(hasControllerAttribute = true)

  init {

    // Report menu bar
    element<MenuBar>("menuBar") {
      // On platforms that support it, JavaFX shows this menu bar in the system menu bar instead of
      // inside the window.
      isUseSystemMenuBar = true
    }

    // The session name is read here and wrapped in a new property, which the window title suffix
    // is bound to.
    titleSuffixProperty.bind(viewModel.sessionName.toProperty())

    // This block runs only when a vault export service exists; otherwise these controls get no
    // bindings and no result notifications are hooked up.
    viewModel.vaultExportService?.also { serviceViewModel ->
      val exportResultProperty = serviceViewModel.exportResult.toJavaFxProperty()
      exportResultProperty.viewNotNull(this::showExportResults)

      // Completion needs both the service's isFinished flag and an OK export result. For example,
      // isFinished true with a null result still yields false, so the upload form stays shown.
      val isFinishedProperty = serviceViewModel.isFinished and exportResultProperty.valueIs(IsFinishedMapper)

      element<Button>("sendReportActionButton") {
        bindAction(serviceViewModel.primaryAction)
      }

      element<ProgressIndicator>("uploadProgressIndicator") {
        showWhile(serviceViewModel.isRunning)
      }

      element<GridPane>("uploadCurrentTestReportGridPane") {
        // The upload form and the completed pane use negated forms of the same condition, so they
        // switch together whenever isFinishedProperty changes.
        showWhile(!isFinishedProperty)
      }

      element<BorderPane>("uploadCompletedBorderPane") {
        showWhile(isFinishedProperty)
      }

      element<TextField>("emailTextField") {
        // Bidirectional bindings let typed text flow into the service and service-side changes
        // flow back into the fields.
        textProperty().bindBidirectional(serviceViewModel.userEmail)
      }

      element<TextField>("nameTextField") {
        textProperty().bindBidirectional(serviceViewModel.userName)
      }

      element<TextArea>("commentsTextArea") {
        textProperty().bindBidirectional(serviceViewModel.comments)
      }
    }

    element<Button>("closeButton") {
      bindAction(viewModel.closeReportAction)
    }

    element<Button>("saveSessionReportButton") {
      setOnMouseClicked {
        val chooser = FileChooser()
        chooser.title = "Save test session report"
        chooser.extensionFilters.add(sessionReportExtensionFilterForSave)

        val sessionName = viewModel.sessionName
        // A blank name falls back to a fixed name: a session named "  " gives "Unnamed
        // Session.report". Other names pass through Utils.toPathName before the extension is
        // appended.
        chooser.initialFileName = (if (sessionName.isBlank()) { "Unnamed Session" } else { Utils.toPathName(sessionName) }) + ".report"

        // Cancelling the dialog returns null, which ends only this click lambda without saving.
        val selectedFile = chooser.showSaveDialog(currentWindow) ?: return@setOnMouseClicked
        val path = selectedFile.toPath().toAbsolutePath()
        viewModel.saveAsCompressedReportAsync(path, WarningAlertShower)
      }
    }

    viewModel.allureExportService?.also { serviceViewModel ->
      val exportResultProperty = serviceViewModel.exportResult.toJavaFxProperty()
      // Allure results go through the same notification routine as the vault service's results.
      exportResultProperty.viewNotNull(::showExportResults)

      element<MenuItem>("exportToAllureMenuItem") {
        // Both Allure menu items share the service view model and this view, whose currentWindow
        // owns their folder dialogs.
        onAction = AllureExportHandler(serviceViewModel, this@SessionReportView)
      }
      element<MenuItem>("exportToAllureAndOpenMenuItem") {
        onAction = AllureExportAndOpenHandler(serviceViewModel, this@SessionReportView)
      }
    }

    element<MenuItem>("exportToYouTrackMenuItem") {
      // YouTrack export is wired whether or not any export service is present, unlike the
      // service-backed items around it.
      onAction = YouTrackExportHandler(viewModel)
    }

    viewModel.testRailExportService?.also { serviceViewModel ->
      val exportResultProperty = serviceViewModel.exportResult.toJavaFxProperty()
      exportResultProperty.viewNotNull(::showExportResults)

      element<MenuItem>("exportToTestRailMenuItem") {
        // The TestRail item takes its text from the action's title and is disabled whenever the
        // action's isAvailable is false.
        bindAction(serviceViewModel.primaryAction)
        textProperty().bind(serviceViewModel.primaryAction.title)
        disableWhen(serviceViewModel.primaryAction.isAvailable.not())
      }
    }

    element<Button>("closeButton") {
      bindAction(viewModel.closeReportAction)
    }

    element<Button>("saveSessionReportButton") {
      setOnMouseClicked {
        val chooser = FileChooser()
        chooser.title = "Save test session report"
        chooser.extensionFilters.add(sessionReportExtensionFilterForSave)

        val sessionName = viewModel.sessionName
        chooser.initialFileName = (if (sessionName.isBlank()) { "Unnamed Session" } else { Utils.toPathName(sessionName) }) + ".report"

        val selectedFile = chooser.showSaveDialog(currentWindow) ?: return@setOnMouseClicked
        val path = selectedFile.toPath().toAbsolutePath()
        viewModel.saveAsCompressedReportAsync(path, WarningAlertShower)
      }
    }

    // Report header
    element<Label>("sessionNameLabel") {
      textProperty().bind(viewModel.sessionName.toProperty())
    }

    // Attachments
    val attachmentsList = viewModel.attachments.toJavaFxList()
    // The empty flag compares the converted list's size with zero; for example, a size of 0 makes
    // it true.
    val isEmptyAttachmentsProperty = attachmentsList.sizeProperty.isEqualTo(0)

    element<Label>("attachmentsLabel") {
      // The label reads "No attachments" when the list is empty and "Attachments" otherwise.
      textProperty().bind(isEmptyAttachmentsProperty.transformOptional(EmptyAttachmentsTextMapper))
    }

    element<ListView<IAttachmentViewModel>>("attachmentsListView") {
      // The list view is hidden while it has no attachments, leaving the label alone to say so.
      showWhile(!isEmptyAttachmentsProperty)
      itemsProperty().bind(attachmentsList.toProperty())
      cellFactory = AttachmentCellFactory
    }

    // Report
    element<TreeView<TestElementReportViewModel>>("testsAndStepsTreeView") {
      isShowRoot = false
      isEditable = false
      root = TreeItem()
      // The hidden root holds one item per test case, and TestCaseItemMapper gives each case item
      // its step children.
      root.children.bind(viewModel.tests, TestCaseItemMapper)
      // Each cell is built by TestElementCellFactory, which passes the view model's status
      // provider into it.
      cellFactory = TestElementCellFactory(viewModel)

      selectionModel.selectionMode = SelectionMode.SINGLE
      // With single selection, the selected items handed to SelectedEntriesUpdater hold at most
      // one tree item, and that item's entries replace the view model's selected entries.
      selectionModel.selectedItems.viewNewItems(SelectedEntriesUpdater(viewModel))
    }
  }

  /**
   * Shows one error notification per error and per error message, pinned at the top right, plus an
   * information note when the export was cancelled. A result with none of these shows nothing.
   */
  private fun showExportResults(exportResult: ExportResult) {
    val notifications = Notifications.create()
    // One builder is reused for every notification in a call, so settings such as hideAfter carry
    // over from earlier notifications to later ones.
    exportResult.errors.forEach { error ->
      notifications
        .text(error.toString())
        .position(Pos.TOP_RIGHT)
        .hideAfter(Duration.INDEFINITE)
        .showError()
    }
    exportResult.errorMessages.forEach { message ->
      notifications
        .text(message)
        .position(Pos.TOP_RIGHT)
        .hideAfter(Duration.INDEFINITE)
        .showError()
    }
    if (exportResult.isCancelled) {
      notifications
        .text("Export was cancelled.")
        .position(Pos.TOP_RIGHT)
        .showInformation()
    }
  }
}
