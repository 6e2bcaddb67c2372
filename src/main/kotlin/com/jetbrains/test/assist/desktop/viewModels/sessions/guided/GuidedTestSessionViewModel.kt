/*
 * Turns a guided test controller into JavaFX state for a single test. It tracks the controller's
 * current step, step count and processing flag, wraps the controller's primary, secondary and skip
 * actions, and collects attachment view models from journal entries. When step processing stops,
 * the report is shown automatically; Fail also shows it. Submit then picks a status, queues
 * removal of excluded attachments, completes processing, and records the result once the
 * controller says processing has ended. Property initialisers and the init blocks run from top to
 * bottom, so each init block only uses fields declared above it.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.model.resourceAccess.DesktopOpenResult
import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.fx.reactive.notNull
import com.jetbrains.fx.reactive.transformOptional
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.reactive.mutableList
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.reactive.toReadOnlyJavaFxList
import com.jetbrains.test.assist.desktop.viewModels.toActionViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.AttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.AttachmentViewModelFactory
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFileRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFilesRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.ChooseItemRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.EnterTextDataRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.NoDataRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel
import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestController
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.AttachFileRequest
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.AttachFilesRequest
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.ChooseItemRequest
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.EnterTextRequest
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.GuidedTestInteractionRequestsProvider
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.StepInteractionRequestsProvider
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.YesNoRequest
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleIntegerProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ObservableValue
import javafx.collections.FXCollections

import org.apache.log4j.Logger

import tornadofx.ViewModel
import tornadofx.and

class GuidedTestSessionViewModel(
  val lifetime: Lifetime,
  private val testSessionController: GuidedTestController,
  private val testExecutionStatusProvider: AvailableTestExecutionStatusesProvider,
  private val mainThreadDispatcher: MainThreadDispatcher,
  attachmentViewModelFactory: AttachmentViewModelFactory,
  testStepResourceManager: TestCaseStepResourceManager
) : ViewModel() {

  /**
   * Takes the first matching service from the controller; first throws if there is none, so
   * construction fails when the controller lacks this provider.
   */
  private val guidedTestInteractionRequestsProvider = testSessionController.services.first { it is GuidedTestInteractionRequestsProvider } as GuidedTestInteractionRequestsProvider

  /**
   * Found the same way as the provider above, and it also fails construction when absent.
   */
  private val stepInteractionRequestsProvider = testSessionController.services.first { it is StepInteractionRequestsProvider } as StepInteractionRequestsProvider

  /**
   * The cast to SimpleIntegerProperty lets the add(1) binding below be built on this value.
   */
  val currentStepZeroBasedIndex = testSessionController.currentIndexedStep.toJavaFxValue { it.index as Number } as SimpleIntegerProperty

  /**
   * Binding for display that follows the zero-based index, so index 0 shows as step 1.
   */
  val currentStepIndex = currentStepZeroBasedIndex.add(1)

  val totalStepsCount = testSessionController.totalStepsAmount.toJavaFxValue { it as Number } as SimpleIntegerProperty

  val steps = testSessionController.steps.toReadOnlyJavaFxList(TestCaseStepViewModelMapper)

  /**
   * Recomputed on each index change; for example, index 2 yields steps[2].
   */
  val currentStep = currentStepZeroBasedIndex.transformOptional { steps[it as Int] }.notNull()

  init {
    // Opens the resources of a step in the file manager and logs any failure
    val showResourcesInFileManager: TestCaseStep.() -> Unit = {
      if (resources.isNotEmpty()) {
        val step = this
        // Queued on the main-thread dispatcher rather than run inline; steps with no resources
        // skip this entirely.
        mainThreadDispatcher.queue {
          val result = testStepResourceManager.showResourcesInFileManager(step)
          val logger = Logger.getLogger(GuidedTestSessionViewModel::class.java)
          // Success is silent; IoErrors logs the result and then each error with its exception;
          // any other result is logged as a whole.
          when (result) {
            is DesktopOpenResult.Success -> {
            }
            is DesktopOpenResult.IoErrors -> {
              logger.error(result)
              result.errors.forEach { error -> logger.error(error.message, error) }
            }
            else -> logger.error(result)
          }
        }
      }
    }

    // Handles the step that is current at construction, because the listener below only fires on
    // later changes.
    currentStep.value.item.sessionStep.testCaseStep.also {
      showResourcesInFileManager(it)
    }

    currentStep.addListener { _, _, newValue ->
      showResourcesInFileManager(newValue.item.sessionStep.testCaseStep)
    }
  }

  /**
   * Copied once at construction; later changes in the provider are not reflected.
   */
  val availableTestStatuses = FXCollections.observableArrayList(testExecutionStatusProvider.availableStatuses)

  /**
   * Unknown means nothing was chosen, and determineTestStatus then falls back to a default.
   */
  val selectedTestStatus = TestExecutionStatus.unknown.toJavaFxProperty()

  private val isProcessingSteps = testSessionController.isProcessingSteps.toJavaFxValue() as SimpleBooleanProperty

  private val _testCompleted = SimpleBooleanProperty(false)
  val testCompleted: ObservableValue<Boolean>
    get() = _testCompleted

  val showTestReport =
    SimpleBooleanProperty(false)
      .apply {
        // Each time the report opens, the status is pre-filled. It is the negative default if
        // steps are still processing (Fail was pressed), otherwise the positive default, unless
        // the user already chose a status.
        viewNotNull { show ->
          if (show) {
            selectedTestStatus.set(determineTestStatus())
          }
        }
      }

  val summaryText = SimpleStringProperty()

  /**
   * Gate for completing processing and cancelling: the report was opened while steps are still
   * running.
   */
  private val isProcessingStepsAndReportIsShown =
    isProcessingSteps and showTestReport

  /**
   * Gate for the step actions and Fail: they can only run while steps are processing and no report
   * is open.
   */
  private val isProcessingStepsAndReportIsNotShown =
    isProcessingSteps and showTestReport.not()

  val primaryAction =
    guidedTestInteractionRequestsProvider
      .primaryAction
      .toActionViewModel(
        lifetime,
        isProcessingStepsAndReportIsNotShown
      )

  val secondaryAction =
    guidedTestInteractionRequestsProvider
      .secondaryAction
      .toActionViewModel(
        lifetime,
        isProcessingStepsAndReportIsNotShown
      )

  val skipAction =
    guidedTestInteractionRequestsProvider
      .skipAction
      .toActionViewModel(
        lifetime,
        isProcessingStepsAndReportIsNotShown
      )

  /**
   * Leaves the controller untouched and only opens the report; the status is chosen and recorded
   * on Submit.
   */
  val failAction =
    Actions.named(
      title = "Fail",
      isAvailableValue = isProcessingStepsAndReportIsNotShown
    ) {
      showTestReport.value = true
    }

  private val completeProcessingAction =
    guidedTestInteractionRequestsProvider
      .completeProcessingAction
      .toActionViewModel(
        lifetime,
        isProcessingStepsAndReportIsShown
      )

  val submitReportAction =
    Actions.named(
      title = "Submit",
      isAvailableValue = showTestReport
    ) {
      //if was read steps then manually complete data-gathering for last step
      if (isProcessingSteps.value) {
        // Only checked when JVM assertions are enabled.
        assert(completeProcessingAction.isAvailable.value) { "Failed to complete test. Complete processing action availability is in wrong state" }
      }

      // Excluded attachments are removed from the journal when the session completes; only
      // AttachmentViewModel entries carry an entryId, so other kinds stay. The ids are taken now,
      // because this view model ends once the next test becomes current.
      val excludedEntryIds = attachments.filter { it.isExcluded.value }
        .filterIsInstance<AttachmentViewModel<*>>().map { it.entryId }
      if (excludedEntryIds.isNotEmpty()) {
        val completionLifetime = LifetimeDefinition()
        testSessionController.onCompletionRequested.advise(completionLifetime) { modificationService ->
          excludedEntryIds.forEach { modificationService.removeEntry(it) }
          completionLifetime.terminate()
        }
      }

      // Lifetime for the one-off watcher below, which terminates it after acting once.
      val lifetimeDef = LifetimeDefinition()
      // Status and comment are read before completing, so the reset below cannot change them; a
      // null summary is recorded as "no comments".
      val testStatus = determineTestStatus()
      val testExecutionTestComment = summaryText.value ?: "no comments"
      // view also calls the handler with the current value. If processing had already ended, the
      // result is recorded at once.
      testSessionController.isProcessingSteps.view(lifetimeDef) { _, isProcessing: Boolean ->
        if (!isProcessing) {
          testSessionController.considerAs(testStatus, testExecutionTestComment)
          // Resets the choice so the next report starts from unknown again.
          selectedTestStatus.value = TestExecutionStatus.unknown
          _testCompleted.value = true
          lifetimeDef.terminate()
        }
      }
      // Ends data gathering for the last step when still processing; the watcher above then
      // records the status.
      completeProcessingAction.invokeIfAvailable()
    }

  /**
   * Available only for a report opened mid-processing; it closes the report and returns to the
   * steps.
   */
  val cancelReportAction =
    Actions.named(
      title = "Cancel",
      isAvailableValue = isProcessingStepsAndReportIsShown
    ) {
      _testCompleted.value = false
      showTestReport.value = false
    }

  /**
   * Order of choice: an explicit non-unknown selection wins; otherwise processing still running
   * gives the negative default, and processing finished gives the positive default.
   */
  private fun determineTestStatus(): TestExecutionStatus {
    val selectedStatus = selectedTestStatus.value
    return if (selectedStatus != null && selectedStatus != TestExecutionStatus.unknown)
      selectedStatus
    else if (testSessionController.isProcessingSteps.value)
      testExecutionStatusProvider.defaultForNegativeOutcome
    else
      testExecutionStatusProvider.defaultForPositiveOutcome
  }

  val dataRequestViewModelIsPreparing = stepInteractionRequestsProvider.isPreparing.toJavaFxValue()

  // Read as a view of Any: a null request is mapped like any other unknown one.
  @Suppress("UNCHECKED_CAST")
  val dataRequestViewModel: ObservableValue<RequestViewModel<*>> = (stepInteractionRequestsProvider.dataRequest as IPropertyView<Any>).toJavaFxValue { request ->
    when (request) {
      is YesNoRequest -> YesNoRequestViewModel(request)
      is EnterTextRequest -> EnterTextDataRequestViewModel(request)
      is AttachFileRequest -> AttachFileRequestViewModel(request)
      is AttachFilesRequest -> AttachFilesRequestViewModel(request)
      is ChooseItemRequest -> ChooseItemRequestViewModel(request)
      else -> NoDataRequestViewModel
    }
  }

  /**
   * Filled only by the journal watcher below; Submit reads each item's isExcluded flag.
   */
  val attachments = mutableList<IAttachmentViewModel>()

  init {
    // Processing stopping (for example after the last step) opens the report, and processing
    // restarting closes it.
    testSessionController.isProcessingSteps.advise(lifetime) {
      showTestReport.value = !it
    }

    // Test-case and step entries are kept only when their test case id matches this session's test
    // id as a string; entries of other kinds go to the factory unfiltered. A null from the factory
    // means the entry is not an attachment.
    testSessionController.journalView.entries.view(lifetime) { _, _, journalEntry ->
      when (journalEntry) {
        is TestCaseJournalEntry -> {
          if (journalEntry.testCase.id == testSessionController.testId.toString()) {
            val attachmentViewModel = attachmentViewModelFactory.createIfAttachment(journalEntry)
            if (attachmentViewModel != null) {
              attachments += attachmentViewModel
            }
          }
        }
        is TestCaseStepJournalEntry -> {
          if (journalEntry.testCase.id == testSessionController.testId.toString()) {
            val attachmentViewModel = attachmentViewModelFactory.createIfAttachment(journalEntry)
            if (attachmentViewModel != null) {
              attachments += attachmentViewModel
            }
          }
        }
        else -> {
          val attachmentViewModel = attachmentViewModelFactory.createIfAttachment(journalEntry)
          if (attachmentViewModel != null) {
            attachments += attachmentViewModel
          }
        }
      }

    }
  }
}
