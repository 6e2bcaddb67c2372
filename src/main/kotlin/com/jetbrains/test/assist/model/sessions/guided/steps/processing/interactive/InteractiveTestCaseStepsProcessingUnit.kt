/*
 * Turns interactive test case steps into user interaction requests, publishes them through one
 * reactive dataRequest property and records submitted answers in the step journal. enter chooses a
 * request class by step kind and publishes it. For item steps, the choices are first prepared on
 * the IO dispatcher. A host answers either directly through submitResponse or by registering a
 * deferred supplier. exit pulls a deferred answer if none was submitted, then resets the property
 * to EmptyRequest. Each answer is stored on its request and passed into the step, and some request
 * kinds also log it to the journal.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.PrimaryStepProcessingUnit
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.processing.journaling.writeMessage
import com.jetbrains.test.steps.processing.ProcessingContinuation
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.interactive.FileRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.interactive.FilesRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.interactive.InteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.interactive.InteractiveTestCaseStepData
import com.jetbrains.tests.specification.steps.interactive.InteractiveTestCaseStepResult
import com.jetbrains.tests.specification.steps.interactive.ItemRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.interactive.TextDataRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.interactive.YesNoRequestInteractiveTestCaseStep
import com.jetbrains.util.concurrent.InputOutputDispatcher

import java.io.File
import java.nio.file.Path

/**
 * Handles interactive test case steps by publishing customized [UserInteractionRequest] requests for interaction with user to collect filled data for steps.
 */
class InteractiveTestCaseStepsProcessingUnit(private val ioDispatcher: InputOutputDispatcher) :
  StepInteractionRequestsProvider, PrimaryStepProcessingUnit {

  private val _isPreparing = reactive(false)
  /**
   * Typed as the read-only IPropertyView, so only this unit sets the flag through _isPreparing.
   */
  override val isPreparing = _isPreparing as IPropertyView<Boolean>

  override val priority = 100

  /**
   * Only InteractiveTestCaseStepResult steps are accepted; enter repeats the check and returns
   * Continue for any other step.
   */
  override fun isAcceptable(step: TestCaseStep) = step is InteractiveTestCaseStepResult

  override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter): ProcessingContinuation {
    if (step !is InteractiveTestCaseStepResult) {
      return ProcessingContinuation.Continue
    }

    // Only data steps raise isPreparing; other result steps still go through prepareKnownRequest
    // but leave the flag false.
    if (step is InteractiveTestCaseStepData) {
      _isPreparing.value = true
    }

    try {
      prepareKnownRequest(step, journalWriter)
    }
    finally {
      // in case exception was thrown
      _isPreparing.value = false
    }

    return ProcessingContinuation.Continue
  }

  /**
   * A step matching no branch publishes nothing, so dataRequest keeps its previous value, which is
   * EmptyRequest after an earlier exit.
   */
  private suspend fun prepareKnownRequest(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
    when (step) {
      is YesNoRequestInteractiveTestCaseStep -> dataRequest.set(YesNoDataRequest(step, journalWriter))
      is TextDataRequestInteractiveTestCaseStep -> dataRequest.set(EnterTextDataRequest(step, journalWriter))
      is FileRequestInteractiveTestCaseStep -> dataRequest.set(AttachFileDataRequest(step, journalWriter))
      is FilesRequestInteractiveTestCaseStep -> dataRequest.set(AttachFilesDataRequest(step, journalWriter))
      is ItemRequestInteractiveTestCaseStep -> {
        // enter suspends until the items are computed on the IO dispatcher, so the request is
        // published with its full list. This wait is what isPreparing covers.
        val itemsToChoose = ioDispatcher.execute { step.prepareDataAsync() }
        // No journal writer is passed here, so a chosen item is not written to the journal.
        dataRequest.set(ChooseItemDataRequest(step, itemsToChoose, step.allowCustomItem))
      }
    }
  }

  override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
    val request = dataRequest.value
    // Only a request still lacking a response pulls its deferred supplier, since a second
    // submitResponse would throw. Exceptions from the supplier or the step are swallowed so the
    // reset below still runs.
    if (request !is EmptyRequest && request is InteractiveDataRequest<*> && request.response == null) {
      try {
        request.obtainDeferredResponseIfAvailable()
      }
      catch (e: Exception) {
        // ignore
      }
    }
    // Every exit clears the property, so hosts never see a finished step's request while the next
    // step is entered.
    dataRequest.set(EmptyRequest)
  }

  override val dataRequest = reactive<UserInteractionRequestWithDeferredCustomizedResponse<*>>(EmptyRequest)

  /**
   * Placeholder published between steps: it has a null response and an empty description, and any
   * deferred supplier given to it is dropped.
   */
  object EmptyRequest : UserInteractionRequestWithDeferredCustomizedResponse<Any?> {
    override val response: Any? = null
    override val description = ""
    override fun setDeferredResponse(deferredResponse: () -> Any?): Unit = Unit
  }

  open class InteractiveDataRequest<TResponse>(private val step: InteractiveTestCaseStep<TResponse>) :
    UserInteractionRequestWithDeferredCustomizedResponse<TResponse> {
    /**
     * Null means no answer yet, so the duplicate check in submitResponse only rejects calls after
     * a non-null value is stored.
     */
    private var _response: TResponse? = null
    /**
     * lateinit lets obtainDeferredResponseIfAvailable use isInitialized to tell whether the host
     * ever registered a supplier.
     */
    private lateinit var _deferredResponse: () -> TResponse

    final override val description = step.title

    /**
     * Provides customized by host response user has provided on request.
     */
    final override val response: TResponse?
      get() = _response

    /**
     * Subclasses call super first, so a duplicate submission throws before anything reaches the
     * journal.
     */
    open fun submitResponse(data: TResponse) {
      if (_response != null) {
        throw UnsupportedOperationException("Failed to submit existing response to interactive data request. Response is already submitted.")
      }
      _response = data
      step.set(data)
    }

    /**
     * A later call replaces the earlier supplier. It is invoked only from
     * obtainDeferredResponseIfAvailable.
     */
    override fun setDeferredResponse(deferredResponse: () -> TResponse) {
      _deferredResponse = deferredResponse
    }

    fun obtainDeferredResponseIfAvailable() {
      if (this::_deferredResponse.isInitialized) {
        // Goes through the overridable submitResponse, so deferred answers are journaled exactly
        // like direct ones.
        submitResponse(_deferredResponse())
      }
    }
  }

  class YesNoDataRequest(step: YesNoRequestInteractiveTestCaseStep, val journalWriter: ITestCaseStepJournalWriter) :
    YesNoRequest, InteractiveDataRequest<Boolean>(step) {
    override fun submitResponse(data: Boolean) {
      super.submitResponse(data)
      // The journal records the text "true" or "false".
      journalWriter.writeMessage(data.toString())
    }
  }

  class EnterTextDataRequest(step: TextDataRequestInteractiveTestCaseStep, val journalWriter: ITestCaseStepJournalWriter) :
    EnterTextRequest, InteractiveDataRequest<String>(step) {
    override fun submitResponse(data: String) {
      super.submitResponse(data)
      journalWriter.writeMessage(data)
    }
  }

  class AttachFileDataRequest(val step: FileRequestInteractiveTestCaseStep, val journalWriter: ITestCaseStepJournalWriter) :
    AttachFileRequest, InteractiveDataRequest<Path>(step) {
    override val initialValue: File?
      get() = step.getInitialValue()
    override val initialDirectory: File?
      get() = step.getInitialDirectory()

    override fun submitResponse(data: Path) {
      super.submitResponse(data)
      // Nothing is journaled unless the step asks for it. A path missing on disk when the answer
      // is submitted is logged as a message instead of a file entry.
      if (step.addToJournal) {
        if (data.toFile().exists())
          journalWriter.write(FileEntryData(data))
        else
          journalWriter.writeMessage("$data doesn't exist.")
      }
    }
  }

  class AttachFilesDataRequest(val step: FilesRequestInteractiveTestCaseStep, val journalWriter: ITestCaseStepJournalWriter) :
    AttachFilesRequest, InteractiveDataRequest<Array<Path>>(step) {
    override val initialDirectory: File?
      get() = step.getInitialDirectory()

    override fun submitResponse(data: Array<Path>) {
      super.submitResponse(data)
      if (step.addToJournal) {
        // Each path is checked on its own, so one missing file does not stop the others being
        // attached. An empty array writes nothing.
        data.forEach {
          if (it.toFile().exists()) {
            journalWriter.write(FileEntryData(it))
          }
          else {
            journalWriter.writeMessage("$it doesn't exist.")
          }
        }
      }
    }
  }

  /**
   * The item list and custom-item flag come from enter. The response is typed Any, so a custom
   * item and a listed one look the same here.
   */
  class ChooseItemDataRequest(step: ItemRequestInteractiveTestCaseStep, override val itemsToChoose: List<Any>, override val allowCustomItem: Boolean) :
    ChooseItemRequest, InteractiveDataRequest<Any>(step)
}
