package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.B
import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotResult
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController
import com.jetbrains.assist.desktop.model.capturing.video.ManualVideoRecordingController
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.fx.reactive.subValue
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.desktop.guidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.AttachmentViewModelFactory
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.sessions.SessionState
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.processing.journaling.MessageEntryData
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.time.toFormattedString
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import java.nio.file.Files
import java.nio.file.Path

import javafx.beans.property.SimpleStringProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList

/**
 * View model for a guided tests session. It follows the controller's current test, keeps the
 * attachment list for that test, and exposes the screenshot, file and note actions.
 */
class GuidedTestsSessionViewModel(
	// The lifetime of the use case.
	lifetime: Lifetime,
	// The I/O dispatcher.
	ioDispatcher: InputOutputDispatcher,
	// The MainThread Dispatcher
	private val mainThreadDispatcher: MainThreadDispatcher,
	// The application configuration.
	configuration: ApplicationConfiguration,
	// The navigation controller.
	navigationController: ViewModelNavigationController,
	// The test execution status provider.
	testExecutionStatusProvider: AvailableTestExecutionStatusesProvider,
	// The screen casting service.
	screenCastService: ScreenCastService,
	// The automatic video recording controller.
	autoVideoRecordingController: AutoVideoRecordingController,
	// The screenshot-making service.
	private val screenshotService: ScreenshotService,
	// The file extraction service.
	fileExtractionService: FileExtractionService,
	// The tests session controller.
	private val testsSessionController: GuidedTestsSessionController,
	// The test step resource manager.
	testStepResourceManager: TestCaseStepResourceManager
) : SessionViewModel(lifetime, configuration, navigationController) {

  // The sequential current test lifetime.
  private val currentTestSequentialLifetime = SequentialLifetimes(lifetime)

  // The test attachment view model factory.
  private val attachmentViewModelFactory =
      AttachmentViewModelFactory(testsSessionController.liveSessionReport, fileExtractionService, ioDispatcher)

  // The session name.
  override val sessionName = testsSessionController.sessionName.toJavaFxProperty() as SimpleStringProperty

  // The current test.
  val currentTest = testsSessionController.currentTestSession.toJavaFxValue {
    // Each new current test session ends the lifetime handed to the previous test view model, so
    // its subscriptions and attachment entries are torn down before the new one is built.
    val testViewModelLifetime = currentTestSequentialLifetime.next()
    GuidedTestSessionViewModel(
        testViewModelLifetime,
        this,
        testExecutionStatusProvider,
        mainThreadDispatcher,
        attachmentViewModelFactory,
        testStepResourceManager
    )
  }

  // The action to navigate to the tests session playlist action.
  val navigateToPlaylistAction = Actions.untitled(testsSessionController is GuidedTestsSessionPlaylist &&
      testsSessionController.remainingTests.size > 1) {
    // The cast relies on the condition passed to Actions.untitled above: the action is only
    // enabled for a GuidedTestsSessionPlaylist with more than one remaining test.
    navigationController.navigateTo(false, false) { viewModelLifetime ->
      guidedTestsSessionPlaylistViewModel(viewModelLifetime, testsSessionController as GuidedTestsSessionPlaylist)
    }
  }

  // The current test name.
  val currentTestName =
      testsSessionController.currentTestSession.toJavaFxValue { name.value } as SimpleStringProperty

  // The current amount of time elapsed.
  val currentTime = "00:00:00".reactive()

  // The manual video recording controller view model.
  val manualVideoRecording = ManualVideoRecordingControllerViewModel(
      ManualVideoRecordingController(
          lifetime,
          testsSessionController,
          screenCastService,
          screenshotService
      ),
      mainThreadDispatcher
  )

  // The attachments.
  val attachmentsViewModels: ObservableList<IAttachmentViewModel> = FXCollections.observableArrayList<IAttachmentViewModel>()

  // Update the timer periodically.
  init {
    // Polls the session timer at a fixed period until the view model lifetime ends, rather than
    // being pushed updates.
    mainThreadDispatcher.runPeriodicAsync(lifetime, 1.0) {
      // Falls back to a literal display when formatting the snapshot yields null.
      currentTime.set(testsSessionController.timer.snap().toFormattedString() ?: "00:00:00 ")
    }
  }

  override fun readyToGo() {
    // The base class is notified first, before the session is started.
    super.readyToGo()

    // A session that is already Completed is not restarted when the view becomes ready again.
    if (testsSessionController.state.value != SessionState.Completed) {
      testsSessionController.startSession()
    }
  }

  // Prevent closing the ViewModel by overriding this method.
  override fun onCloseRequest() = ViewModel.CloseRequestResponse.PreventAndGoBack

  // Move on to the next test when the current one is completed.
  init {
    // Fires only for a non-null current test. When it reports completion, the next test is
    // started; otherwise nothing is started and the second value is null.
    currentTest.subValue { testCompleted }.viewNotNull { testCompleted ->
      // Start the next test if any.
      if (testCompleted) B(true, testsSessionController.startNextTest()) else B(false, null)
    }

    testsSessionController.liveSessionReport.isCompleted.advise(lifetime) {
      // No action required at the view model level.
    }
  }

  // The session event handlers.
  init {
    // Navigate to the session report, if it is received.
    testsSessionController.persistentSessionReport.advise(lifetime) { report ->
      navigationController.navigateTo(true) { viewModelLifetime ->
        sessionReportViewModel(viewModelLifetime, report)
      }
    }

    // Monitor the attachments of the current test.
    currentTest.viewNotNull(lifetime) { testLifetime, testController ->
      testController.attachments.view(testLifetime) { attachmentLifetime, _, attachmentViewModel ->
        // Add the attachment with the UI model.
        attachmentsViewModels += attachmentViewModel

        // Instruct to remove the attachment when the test session is done.
        attachmentLifetime.onTermination {
          // This also runs when the test lifetime ends on the switch to the next test, so the list
          // only ever holds attachments of the current test plus any recording entries.
          attachmentsViewModels -= attachmentViewModel
        }
      }
    }

    // Propagate the manual video recording creation and deletion to the UI.
    manualVideoRecording.isManualRecordingActive.viewNotNull { isManualRecordingActive ->
      if (isManualRecordingActive) {
        // Adds the manual recording attachment while recording is active and removes it again when
        // recording stops.
        attachmentsViewModels += manualVideoRecording.manualVideoRecordingAttachment
      } else {
        attachmentsViewModels -= manualVideoRecording.manualVideoRecordingAttachment
      }
    }

    // Propagate the automatic video recording creation and deletion to the UI.
    autoVideoRecordingController.isAutomaticRecordingActive.view(lifetime) { _, isAutoVideoRecordingActive ->
      if (isAutoVideoRecordingActive) {
        // Automatic recording adds and removes its own attachment entry, independently of manual
        // recording.
        attachmentsViewModels += manualVideoRecording.autoVideoRecordingAttachment
      } else {
        attachmentsViewModels -= manualVideoRecording.autoVideoRecordingAttachment
      }
    }
  }

  /**
   * Take a screenshot.
   * @param before The callback to execute before any processing.
   * @param after The callback to execute after any processing.
   * @return The screenshot action view model.
   */
  internal fun takeScreenshotAction(
      before: () -> Unit = {},
      after: () -> Unit = {}
  ) =
      Actions.untitled {
        // Runs synchronously on the calling thread, before the screenshot work is queued.
        before()
        // The capture and its journal entries run on the main thread dispatcher, not inline in the
        // action.
        val job = mainThreadDispatcher.queue { // Trigger the screenshot.
          when (val result = screenshotService.takeScreenshot()) {
            is ScreenshotResult.Screenshot -> {
              testsSessionController.apply {
                // The text message is journaled before the screenshot entry, so the journal lists
                // the description first.
                journalData(MessageEntryData("Manual screenshot taken: \"${result.fileName}\", ${result.width}x${result.height}."))
                journalData(ScreenshotEntryData(result))
              }
            }
            is ScreenshotResult.ServiceUnavailable -> {
              // The cause is optional for an unavailable service, so the message only includes it
              // when present.
              if (result.cause == null) {
                testsSessionController.journalData(MessageEntryData("Failed to take a screenshot because the service is unavailable."))
              } else {
                testsSessionController.journalData(MessageEntryData("Failed to take a screenshot because the service is unavailable: ${result.cause}."))
              }
            }
            is ScreenshotResult.IOError -> {
              // An I/O failure is recorded in the journal instead of being thrown to the caller.
              testsSessionController.journalData(MessageEntryData("Failed to take a screenshot because an I/O error has occurred: ${result.cause}."))
            }
          }
        }
        // Runs only once the queued job has completed, not when the action itself returns.
        job.invokeOnCompletion { // Call back.
          after()
        }
      }

  /**
   * Attach a file.
   * @param fileChooser The file chooser to use to ask the user.
   * @param showAlert A quick way to show dialogs.
   * @return The action view model.
   */
  internal fun attachFileAction(fileChooser: () -> Path?, showAlert: (String) -> Unit) =
      Actions.untitled {
        // A null path means the user chose nothing, and no file is attached and no alert is shown.
        fileChooser()?.let { file ->
          attachFile(file, showAlert)
        }
      }

  /**
   * Attach a file.
   * @param path The file to attach.
   * @param showAlert A quick way to show dialogs.
   */
  internal fun attachFile(path: Path, showAlert: (String) -> Unit) {
    // Check that:
    // - The file exists.
    // - It's a regular file.
    if (Files.isRegularFile(path)) {
      // Attach the file.
      testsSessionController.journalData(FileEntryData(path))
    } else {
      // Choose the error message.
      val message = if (Files.exists(path)) {
        "The specified path is not a regular file: $path"
      } else {
        "The specified path cannot be found: $path"
      }

      // Show the message.
      showAlert(message)
    }
  }

  /**
   * Add a message by the user.
   * @param messageChooser A quick way to show dialogs.
   * @return The action view model.
   */
  internal fun addNoteAction(messageChooser: () -> String?) =
      Actions.untitled {
        // A null result means the dialog was dismissed. Any non-null string, including an empty
        // one, is journaled as a note.
        messageChooser()?.let { message ->
          // Append the provided message to the journal.
          testsSessionController.journalData(NoteEntryData(message))
        }
      }
}
