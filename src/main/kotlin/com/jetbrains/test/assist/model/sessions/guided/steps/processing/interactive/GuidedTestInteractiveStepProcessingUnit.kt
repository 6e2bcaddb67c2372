/*
 * Runs a guided test step by step on the user's choices. enter publishes the actions that fit the
 * step in four reactive properties, then suspends until one of them is submitted. Every action
 * carries the same callback, which turns the action's fixed Answer into a ProcessingContinuation
 * and resumes enter. The complete action is set on every step, while the other three depend on the
 * step's kind. exit sets all four back to null.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.PrimaryStepProcessingUnit
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.steps.processing.ProcessingContinuation
import com.jetbrains.tests.specification.steps.ConfirmationRequiredStep
import com.jetbrains.tests.specification.steps.DecomposableTestCaseStep
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.interactive.InteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.manual.InstructionTestCaseStep
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Step processor that offers the user the actions available for the current step.
 */
class GuidedTestInteractiveStepProcessingUnit : PrimaryStepProcessingUnit,
    GuidedTestInteractionRequestsProvider {
    /**
     * Each property starts as null; ask fills it for the current step and exit empties it again.
     */
    override val primaryAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?> = reactive(null)
    override val secondaryAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?> = reactive(null)
    override val skipAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?> = reactive(null)
    override val completeProcessingAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?> = reactive(null)
    /**
     * Returns true for any step passed in.
     */
    override fun isAcceptable(step: TestCaseStep): Boolean {
        return true
    }

    override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter): ProcessingContinuation {
        // A continuation may be resumed only once. For steps without actions, ask resumes it
        // synchronously; otherwise it is resumed later, when an action's submitResponse runs the
        // callback.
        return suspendCoroutine { continuation: Continuation<ProcessingContinuation> ->
            ask(step) { answer ->
                when (answer) {
                    // Several answers share a result: Continue and Confirm both give Continue, and
                    // Skip and CancelAndSkip both give SkipCurrentStepWithChildren;
                    // CancelAndContinue gives SkipOnlyCurrentStep and Complete gives Terminate.
                    Answer.Done -> continuation.resume(ProcessingContinuation.SkipChildrenSteps)
                    Answer.Continue -> continuation.resume(ProcessingContinuation.Continue)
                    Answer.Skip -> continuation.resume(ProcessingContinuation.SkipCurrentStepWithChildren)
                    Answer.Confirm -> continuation.resume(ProcessingContinuation.Continue)
                    Answer.CancelAndContinue -> continuation.resume(ProcessingContinuation.SkipOnlyCurrentStep)
                    Answer.CancelAndSkip -> continuation.resume(ProcessingContinuation.SkipCurrentStepWithChildren)
                    Answer.Complete -> continuation.resume(ProcessingContinuation.Terminate)
                }
            }
        }
    }

    /**
     * Clears every action, including the complete action that ask sets on each step, so actions
     * holding the previous step's callback stop being offered.
     */
    override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        primaryAction.set(null)
        secondaryAction.set(null)
        skipAction.set(null)
        completeProcessingAction.set(null)
    }

    /**
     * Publishes the actions for step, each bound to onResponse, and answers Continue at once for
     * steps that get none.
     */
    private fun ask(step: TestCaseStep, onResponse: (Answer) -> Unit) {
        fun setActions(primary: InnerAvailableAction?, secondary: InnerAvailableAction?, skip: InnerAvailableAction?) {
            primaryAction.set(primary)
            secondaryAction.set(secondary)
            skipAction.set(skip)
        }

        when {
            // Checked first, so a decomposable, instruction or interactive step that needs
            // confirmation gets the confirm, cancel and skip actions instead of the sub-step
            // action.
            step is ConfirmationRequiredStep && step.isConfirmationRequired -> {
                setActions(
                    // confirm and continue
                    InnerAvailableAction.confirmAndContinue(onResponse),
                    // cancel and continue
                    InnerAvailableAction.cancelAndContinue(onResponse),
                    // skip this step
                    InnerAvailableAction.skip(onResponse)
                )
            }

            // These step kinds get a go-to-sub-steps action and a skip action, with no secondary
            // action.
            step is DecomposableTestCaseStep ||
            step is InstructionTestCaseStep ||
            step is InteractiveTestCaseStep<*> -> {
                setActions(
                    // go to the sub-steps
                    InnerAvailableAction.gotoSubSteps(onResponse),
                    null,
                    // skip this step
                    InnerAvailableAction.skip(onResponse)
                )
            }

            else -> {
                // No step-specific actions, so the properties are cleared and Continue is answered
                // at once; enter resumes without waiting, yet the complete action below is still
                // set.
                setActions(null, null, null)
                onResponse(Answer.Continue)
            }
        }

        // complete the whole processing
        completeProcessingAction.set(
            InnerAvailableAction.complete(onResponse)
        )
    }

    /**
     * Action with a fixed Answer; submitting it passes that Answer to the callback given at
     * creation.
     */
    private class InnerAvailableAction(
        override val response: Answer,
        val responseCallback: (Answer) -> Unit
    ) : UserInteractionRequestWithPredefinedResponse<Answer> {
        override fun submitResponse() {
            responseCallback(response)
        }

        /**
         * Each factory fixes one Answer: confirmAndContinue gives Confirm, cancelAndContinue gives
         * CancelAndContinue, gotoNextStep gives Done, gotoSubSteps gives Continue, skip gives Skip
         * and complete gives Complete.
         */
        companion object {
            @JvmStatic
            fun confirmAndContinue(onResponse: (Answer) -> Unit) = InnerAvailableAction(Answer.Confirm, onResponse)
            @JvmStatic
            fun cancelAndContinue(onResponse: (Answer) -> Unit) = InnerAvailableAction(Answer.CancelAndContinue, onResponse)
            @Suppress("unused")
            @JvmStatic
            fun gotoNextStep(onResponse: (Answer) -> Unit) = InnerAvailableAction(Answer.Done, onResponse)
            @JvmStatic
            fun gotoSubSteps(onResponse: (Answer) -> Unit) = InnerAvailableAction(Answer.Continue, onResponse)
            @JvmStatic
            fun skip(onResponse: (Answer) -> Unit) = InnerAvailableAction(Answer.Skip, onResponse)
            @JvmStatic
            fun complete(onResponse: (Answer) -> Unit) = InnerAvailableAction(Answer.Complete, onResponse)
        }
    }
}
