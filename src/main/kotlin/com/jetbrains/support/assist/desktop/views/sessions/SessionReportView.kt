/*
 * Wires a session report's FXML layout to its view model: the session name, the attachments list,
 * a two-level tree of tests and their steps, and the save and close buttons. When the view model
 * has a vault export service, the upload form fields are bound both ways to that service. Each
 * non-null export result then updates a notification, a result field and a copy button. A combined
 * finished flag switches between the upload form and the completed pane. Selecting a tree node
 * replaces the view model's selected journal entries with that node's entries.
 */
package com.jetbrains.support.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.assist.desktop.views.showIf
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.fx.reactive.valueIs
import com.jetbrains.io.Utils
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.views.sessionReportExtensionFilterForSave
import com.jetbrains.test.assist.desktop.views.sessions.AttachmentListViewCell
import com.jetbrains.test.assist.desktop.views.sessions.TestElementReportCell
import com.jetbrains.test.assist.desktop.views.sessions.WarningAlertShower
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.fx.reactive.viewNewItems
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import javafx.beans.property.SimpleStringProperty
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.ProgressIndicator
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.control.MenuBar
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.Pane
import javafx.stage.FileChooser
import tornadofx.bind
import tornadofx.expandAll
import tornadofx.toProperty
import tornadofx.sizeProperty
import tornadofx.and

class SessionReportView(viewModel: SessionReportViewModel) : View<SessionReportViewModel>(viewModel) {
  /**
   * Controls are looked up below by id, so each id passed to element must exist in the loaded
   * FXML.
   */
  override val root: Pane by fxml(hasControllerAttribute = true)

  init {
    element<MenuBar>("menuBar") {
      isUseSystemMenuBar = true
    }

    titleSuffixProperty.bind(viewModel.sessionName.toProperty())
    val exportService = viewModel.vaultExportService
    if (exportService != null) {
      val exportResultProperty = exportService.exportResult.toJavaFxProperty()

      exportResultProperty.viewNotNull { exportResult ->
        val notification =
          when {
            // Errors take priority over error messages, which take priority over cancellation.
            // Entries are joined with the platform line separator, so errors A and B give "A",
            // newline, "B". reduce throws on an empty list, so the isNotEmpty checks must stay in
            // front of each reduce.
            exportResult.errors.isNotEmpty() -> exportResult.errors.map { it.toString() }.reduce { acc, m -> String.format("%1\$s%n%2\$s", acc, m) }
            exportResult.errorMessages.isNotEmpty() -> exportResult.errorMessages.reduce { acc, m -> String.format("%1\$s%n%2\$s", acc, m) }
            exportResult.isCancelled -> "Export was cancelled."
            else -> ""
          }

        // An empty string means nothing to report, so the notification pane is left as it was.
        if (notification.isNotEmpty()) {
          element<FxmlCompatibleNotificationPane>("uploadCurrentTestReportNotificationPane") {
            text = notification
            show()
          }
        }

        element<TextField>("uploadResultTextField") {
          // The field is hidden whenever the result value is blank.
          showIf(exportResult.resultValue.isNotBlank())
          text = exportResult.resultValue
        }

        element<Button>("copyUploadResultButton") {
          // The action is enabled only for a non-blank result value. It copies the value captured
          // from this particular export result.
          bindAction(Actions.untitled(exportResult.resultValue.isNotBlank()) {
            StringSelection(exportResult.resultValue).let { st ->
              Toolkit.getDefaultToolkit().systemClipboard.setContents(st, null)
            }
          })
        }
      }

      // Both must hold: the service reports finished and the latest export result is OK.
      val finishedProperty = exportService.isFinished.and(exportResultProperty.valueIs { it?.isOk == true })

      element<Button>("sendReportActionButton") {
        bindAction(exportService.primaryAction)
      }

      element<ProgressIndicator>("uploadProgressIndicator") {
        showWhile(exportService.isRunning)
      }

      element<GridPane>("uploadCurrentTestReportGridPane") {
        // Because the grid takes the negated flag, exactly one of the form grid and the completed
        // pane is visible at a time.
        showWhile(finishedProperty.not())
      }

      element<BorderPane>("uploadCompletedBorderPane") {
        showWhile(finishedProperty)
      }

      element<TextField>("emailTextField") {
        // This binding works both ways, so text typed here updates the export service's user email
        // and changes there show in the field.
        textProperty().bindBidirectional(exportService.userEmail)
      }

      element<TextField>("nameTextField") {
        textProperty().bindBidirectional(exportService.userName)
      }

      element<TextArea>("commentsTextArea") {
        textProperty().bindBidirectional(exportService.comments)
      }
    }

    element<Button>("closeButton") {
      bindAction(viewModel.closeReportAction)
    }

    element<Button>("saveSessionReportButton") {
      setOnMouseClicked {
        val fileChooser = FileChooser().apply {
          title = "Save test session report"
          extensionFilters.add(sessionReportExtensionFilterForSave)
          // A blank session name gives "Unnamed Session.report". Any other name passes through
          // Utils.toPathName and then gets ".report" appended.
          initialFileName = "${viewModel.sessionName.let { name -> if (name.isBlank()) "Unnamed Session" else Utils.toPathName(name) }}.report"
        }
        val file = fileChooser.showSaveDialog(currentWindow)
        // showSaveDialog returns null when the user cancels, and in that case nothing is saved.
        if (file != null) {
          // The chosen path is made absolute before the asynchronous save. WarningAlertShower is
          // handed over for the save to use for warnings.
          viewModel.saveAsCompressedReportAsync(file.toPath().toAbsolutePath(), WarningAlertShower)
        }
      }
    }

    element<Label>("sessionNameLabel") {
      textProperty().bind(viewModel.sessionName.toProperty())
    }

    val attachmentsObservableList = viewModel.attachments.toJavaFxList()
    // This is true while the attachments list has no items. It drives both the label text and the
    // list's visibility.
    val isEmptyAttachments = attachmentsObservableList.sizeProperty.isEqualTo(0);

    element<Label>("attachmentsLabel") {
      // The label follows an intermediate property that is rewritten each time the emptiness flag
      // changes.
      textProperty().bind(SimpleStringProperty().also { p ->
        isEmptyAttachments.viewNotNull {
          if (it) {
            p.value = "No attachments"
          }
          else {
            p.value = "Attachments"
          }
        }
      })
    }

    element<ListView<IAttachmentViewModel>>("attachmentsListView") {
      showWhile(isEmptyAttachments.not())
      itemsProperty().bind(attachmentsObservableList.toProperty())
      setCellFactory { AttachmentListViewCell() }
    }

    element<TreeView<TestElementReportViewModel>>("testsAndStepsTreeView") {
      // With the empty root hidden, tests show as top-level nodes.
      isShowRoot = false
      isEditable = false
      root = TreeItem()
      // Each test node gets one child per step. Both levels are bound to their source lists, so
      // the tree follows additions and removals.
      root.children.bind(viewModel.tests) { testViewModel ->
        TreeItem<TestElementReportViewModel>(testViewModel).also {
          it.children.bind(testViewModel.steps.toJavaFxList()) { stepViewModel ->
            TreeItem<TestElementReportViewModel>(stepViewModel)
          }
        }
      }
      setCellFactory { TestElementReportCell(viewModel.availableTestExecutionStatusesProvider) }
      selectionModel.selectionMode = SelectionMode.SINGLE
      // The mode is single selection, so selectedEntries is set to the related journal entries of
      // the one selected node.
      selectionModel.selectedItems.viewNewItems {
        viewModel.selectedEntries.setAll(it.flatMap { it.value.relatedJournalEntries })
      }
      // Expanding the nodes at construction makes the steps visible without the user opening each
      // test.
      root.expandAll()
    }
  }
}
