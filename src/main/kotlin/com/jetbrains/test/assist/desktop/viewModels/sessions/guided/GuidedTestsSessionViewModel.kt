/*
 * Runs the guided test session screen by turning the session controller's reactive state into
 * JavaFX observables: the session name, the current test, a running timer and a combined
 * attachment list. The init block moves on to the next test when the current test's completion
 * flag becomes true, and it opens the report view when a persistent report is emitted. Screenshot,
 * file and note actions all end in journalData calls on the same controller. startGuidedSession
 * builds a ParallelGuidedTestsSessionController from the selected elements and an optional bundle,
 * then navigates to this view model. readyToGo starts the session unless it has already completed.
 */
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
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.desktop.guidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.assist.desktop.viewModels.journaling.AttachmentViewModelFactory
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.sessions.SessionState
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.test.processing.journaling.MessageEntryData
import com.jetbrains.time.toFormattedString
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import java.nio.file.Files
import java.nio.file.Path
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ObservableValue
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.CompiledBundle
import com.jetbrains.assist.model.persistence.bundles.GeneratedBundle
import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.test.assist.desktop.guidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.sessions.guided.steps.processing.BundleAndContainerStepProcessingUnitsFactory
import com.jetbrains.test.assist.desktop.sessions.guided.steps.processing.ContainerStepProcessingUnitsFactory
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.sessions.guided.controllers.parallel.ParallelGuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.StepProcessingUnitsFactory
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.TestCaseContainer
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * The view model takes the session controller and capture services as dependencies. Every
 * subscription it makes is tied to the given lifetime, so all of them end when that lifetime
 * terminates.
 */
class GuidedTestsSessionViewModel(
    lifetime: Lifetime,
    ioDispatcher: InputOutputDispatcher,
    private val mainThreadDispatcher: MainThreadDispatcher,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    testExecutionStatusProvider: AvailableTestExecutionStatusesProvider,
    screenCastService: ScreenCastService,
    autoVideoRecordingController: AutoVideoRecordingController,
    private val screenshotService: ScreenshotService,
    fileExtractionService: FileExtractionService,
    private val testsSessionController: GuidedTestsSessionController,
    testStepResourceManager: TestCaseStepResourceManager
) : SessionViewModel(lifetime, configuration, navigationController) {

    /**
     * Each call to next() ends the lifetime handed out before it, so the previous
     * GuidedTestSessionViewModel and its attachment subscriptions are torn down when a new current
     * test appears.
     */
    private val currentTestSequentialLifetime = SequentialLifetimes(lifetime)
    /**
     * This single factory is shared by every per-test view model and is bound to the controller's
     * live session report.
     */
    private val attachmentViewModelFactory =
        AttachmentViewModelFactory(testsSessionController.liveSessionReport, fileExtractionService, ioDispatcher)

    override val sessionName = testsSessionController.sessionName.toJavaFxProperty() as SimpleStringProperty

    /**
     * Each new current test session from the controller is wrapped in a fresh per-test view model,
     * which is given a new sequential lifetime.
     */
    val currentTest: ObservableValue<GuidedTestSessionViewModel?> = testsSessionController.currentTestSession.toJavaFxValue {
        GuidedTestSessionViewModel(
            currentTestSequentialLifetime.next(),
            it,
            testExecutionStatusProvider,
            mainThreadDispatcher,
            attachmentViewModelFactory,
            testStepResourceManager
        )
    }

    /**
     * The enabled flag is a plain Boolean that is evaluated once, when this view model is
     * constructed. It is true only when the controller is a playlist that has more than one
     * remaining test, and it does not update as tests finish.
     */
    val navigateToPlaylistAction =
        Actions.untitled(
            testsSessionController is GuidedTestsSessionPlaylist && testsSessionController.remainingTests.size > 1
        ) {
            navigationController.navigateTo(false) { viewModelLifetime ->
                guidedTestsSessionPlaylistViewModel(
                    viewModelLifetime,
                    testsSessionController as GuidedTestsSessionPlaylist
                )
            }
        }

    /**
     * The name is read through value each time the current test changes, so it is a snapshot of
     * the name at that moment.
     */
    val currentTestName =
        testsSessionController.currentTestSession.toJavaFxValue<GuidedTestController, String, SimpleStringProperty> { it.name.value }

    /**
     * The timer text starts at zero and is refreshed by the periodic task in init.
     */
    val currentTime = "00:00:00".reactive()
    /**
     * Manual recording shares the session lifetime and controller. The wrapper also exposes the
     * attachments for both manual and automatic recording, which init adds and removes.
     */
    val manualVideoRecording =
        ManualVideoRecordingControllerViewModel(
            ManualVideoRecordingController(
                lifetime,
                testsSessionController,
                screenCastService,
                screenshotService
            ), mainThreadDispatcher
        )

    /**
     * This list combines the current test's attachments with the two recording attachments. It is
     * changed only by the subscriptions in init.
     */
    val attachmentsViewModels: ObservableList<IAttachmentViewModel> =
        FXCollections.observableArrayList<IAttachmentViewModel>()

    init {
        // The task runs periodically for as long as the session lifetime is alive. If formatting
        // returns null, the fallback text is used, and that fallback ends with a trailing space.
        mainThreadDispatcher.runPeriodicAsync(lifetime, 1.0) {
            currentTime.set(testsSessionController.timer.snap().toFormattedString() ?: "00:00:00 ")
        }

        // Follows the completion flag of the current test and starts the next test once it is set.
        val testCompletedProperty = SimpleBooleanProperty()
        // The completion property is rebound to each new current test, so only the test that is
        // current at the time can trigger advancement.
        currentTest.viewNotNull { it ->
            testCompletedProperty.unbind()
            testCompletedProperty.bind(it!!.testCompleted)
        }
        // A true value calls startNextTest and passes its result along together with true. A false
        // value starts nothing and passes null.
        testCompletedProperty.viewNotNull {
            if (it) {
                B(true, testsSessionController.startNextTest())
            } else {
                B(false, null)
            }
        }

        testsSessionController.liveSessionReport.isCompleted.advise(lifetime) { }

        // Every emitted persistent report leads to navigation to a report view built for that
        // report.
        testsSessionController.persistentSessionReport.advise(lifetime) {

            navigationController.navigateTo(true) { viewModelLifetime ->
                sessionReportViewModel(viewModelLifetime, it)
            }
        }

        // The attachments are viewed under the lifetime of the current test. When a test is
        // replaced, or a single attachment's lifetime ends, the matching entries are removed from
        // the shared list.
        currentTest.viewNotNull(lifetime) { lifetime, test ->
            test!!.attachments.view(lifetime) { attachmentLifetime, _, attachment ->
                attachmentsViewModels.add(attachment)
                attachmentLifetime.onTermination {
                    attachmentsViewModels.remove(attachment)
                }
            }
        }

        (manualVideoRecording.isManualRecordingActive).viewNotNull {
            // The manual recording attachment appears in the list only while the manual recording
            // flag is true.
            if (it) {
                attachmentsViewModels.add(manualVideoRecording.manualVideoRecordingAttachment)
            } else {
                attachmentsViewModels.remove(manualVideoRecording.manualVideoRecordingAttachment)
            }
        }

        (autoVideoRecordingController.isAutomaticRecordingActive).view(lifetime) { _, it ->
            if (it) {
                // The automatic recording flag is read from the controller, but the attachment
                // itself comes from the manual recording wrapper.
                attachmentsViewModels.add(manualVideoRecording.autoVideoRecordingAttachment)
            } else {
                attachmentsViewModels.remove(manualVideoRecording.autoVideoRecordingAttachment)
            }
        }
    }

    /**
     * The base class is prepared first. A session that is already in the Completed state is not
     * started again, so reopening a finished session only displays it.
     */
    override fun readyToGo() {
        super.readyToGo()
        if (testsSessionController.state.value != SessionState.Completed) {
            testsSessionController.startSession()
        }
    }

    /**
     * Every close request is answered the same way, with PreventAndGoBack.
     */
    override fun onCloseRequest(): ViewModel.CloseRequestResponse {
        return ViewModel.CloseRequestResponse.PreventAndGoBack
    }

    internal fun takeScreenshotAction(
        before: () -> Unit = {},
        after: () -> Unit = {}
    ): ActionViewModel {
        return Actions.untitled {
            // before runs synchronously, while the capture itself is queued on the main thread;
            // after runs once the capture has ended and its result is journaled.
            before()
            mainThreadDispatcher.queue {
                // Every outcome is written to the journal. A successful capture produces two
                // entries, a readable message and the screenshot data itself, while each failure
                // produces a single message.
                when (val result = screenshotService.takeScreenshot()) {
                    is ScreenshotResult.Screenshot -> {
                        testsSessionController.journalData(
                            MessageEntryData(
                                "Manual screenshot taken: \"${result.fileName}\", ${result.width}x${result.height}."
                            )
                        )
                        testsSessionController.journalData(ScreenshotEntryData(result))
                    }
                    is ScreenshotResult.ServiceUnavailable -> {
                        // When no cause is given, the message leaves out the trailing cause text.
                        if (result.cause == null) {
                            testsSessionController.journalData(
                                MessageEntryData(
                                    "Failed to take a screenshot because " +
                                            "the service is unavailable."
                                )
                            )
                        } else {
                            testsSessionController.journalData(
                                MessageEntryData(
                                    "Failed to take a screenshot because " +
                                            "the service is unavailable: ${result.cause}."
                                )
                            )
                        }
                    }
                    is ScreenshotResult.IOError -> {
                        testsSessionController.journalData(
                            MessageEntryData(
                                "Failed to take a screenshot because " +
                                        "an I/O error has occurred: ${result.cause}."
                            )
                        )
                    }
                }
            }.invokeOnCompletion { after() }
        }
    }

    /**
     * A null path from the chooser, for example after a cancelled dialog, does nothing.
     */
    internal fun attachFileAction(
        fileChooser: () -> Path?,
        showAlert: (alertText: String) -> Unit
    ): ActionViewModel {
        return Actions.untitled {
            fileChooser()?.let { attachFile(it, showAlert) }
        }
    }

    /**
     * Only regular files are journaled. For other paths, the alert tells an existing non-regular
     * path apart from a missing one: for a directory that exists the alert reads "not a regular
     * file", and for a path that is absent it reads "cannot be found".
     */
    internal fun attachFile(
        path: Path,
        showAlert: (alertText: String) -> Unit
    ) {
        if (Files.isRegularFile(path)) {
            testsSessionController.journalData(FileEntryData(path))
        } else {
            val alertText =
                if (Files.exists(path)) {
                    "The specified path is not a regular file: $path"
                } else {
                    "The specified path cannot be found: $path"
                }
            showAlert(alertText)
        }
    }

    /**
     * Only a null message is skipped. Any non-null string, including an empty one, is journaled as
     * a note.
     */
    internal fun addNoteAction(messageChooser: () -> String?): ActionViewModel {
        return Actions.untitled {
            messageChooser()?.let {
                testsSessionController.journalData(NoteEntryData(it))
            }
        }
    }
}

/**
 * The session name defaults to the bundle's name. The session and its controller are built inside
 * the lifetime of the view model that is navigated to.
 */
fun ViewModelNavigationController.startGuidedSession(
  selectedElements: List<IdentifiableTestSpecificationElementViewModel<*>>,
  relatedBundle: Bundle? = null,
  sessionName: String? = relatedBundle?.name,
) {
  // The lambda picks the dependency context for the new view model. With a bundle it returns an
  // overriding copy of the context, and without one it returns the current context unchanged.
  with { current ->
    // The session uses the test statuses provided by the related bundle
    if (relatedBundle != null) {
      current.override {
        bind<AvailableTestExecutionStatusesProvider>(overrides = true) with singleton { relatedBundle.statusProvider }
      }
    } else current
  }.navigateTo(false) { lt ->
    val container: TestCaseContainer = object : TestCaseContainer {
      // The getter runs again on every access and drops any selected item that is not a TestCase.
      // For example, three selected elements where one is not a TestCase give two test cases.
      override val testCases: List<TestCase>
        get() = selectedElements.mapNotNull { it.item as? TestCase }
    }
    // A null or blank name falls back to a generated one. That generator throws if the selection
    // is empty.
    val name = if (sessionName.isNullOrBlank()) generateDefaultSessionName(selectedElements) else sessionName
    // Only a GeneratedBundle supplies an IDE connection. With any other bundle, or with none, the
    // connection is null.
    val settings = (relatedBundle as? GeneratedBundle)?.connection
    // A CompiledBundle gets the factory that also draws on the bundle. Every other case, including
    // having no bundle, processes steps from the container alone.
    val factory: StepProcessingUnitsFactory = if (relatedBundle is CompiledBundle) {
      BundleAndContainerStepProcessingUnitsFactory(relatedBundle, this)
    }
    else {
      ContainerStepProcessingUnitsFactory(this)
    }

    // These services are resolved from the context chosen above, so any status-provider override
    // is in effect here.
    val provider = instance<PersistentFileNameProvider>()
    val reader = instance<UnifiedSessionReportReader>()
    val writer = instance<AsyncSessionReportWriter>()
    val recentItemService: RecentItemsService = instance()
    val dispatcher: MainThreadDispatcher = instance()
    // Both this and dispatcher are resolved for the same type, MainThreadDispatcher.
    val eventsThreadDispatcher: MainThreadDispatcher = instance()
    val bgDispatcher: BackgroundThreadDispatcher = instance()

    val guidedTestsSessionController = ParallelGuidedTestsSessionController(
      lifetime = lt,
      container = container,
      testsSessionName = name,
      connectionWithIde = settings,
      threadDispatcher = dispatcher,
      stepProcessingUnitsFactory = factory,
      persistentFileNameProvider = provider,
      sessionReportWriter = writer,
      sessionReportReader = reader,
      recentItemService = recentItemService,
      eventsThreadDispatcher = eventsThreadDispatcher,
      backgroundDispatcher = bgDispatcher,
    )

    // The session view model receives the same lifetime as its controller.
    guidedTestsSessionViewModel(
      lt, guidedTestsSessionController
    )
  }
}

/**
 * The name counts selected elements, not only test cases. Zero elements throws. One element gives
 * "Session: " followed by that item's string form. Three elements give "Session: 3 tests".
 */
fun generateDefaultSessionName(selectedElements: List<IdentifiableTestSpecificationElementViewModel<*>>): String {
  return when (selectedElements.size) {
    0 -> throw UnsupportedOperationException(
      "Failed to calculate session name with provided list of elements. Provided collection is empty"
    )
    1 -> "Session: ${selectedElements.first().item}"
    else -> "Session: ${selectedElements.size} tests"
  }
}
