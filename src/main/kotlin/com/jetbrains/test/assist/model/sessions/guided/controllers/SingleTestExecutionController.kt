/*
 * Runs one test case as a guided session by arranging its steps into a tree and walking it
 * depth-first with a navigator. Each step is entered, and later exited, by the processing units
 * that accept it. startStepsProcessing queues a loop on the main-thread dispatcher that alternates
 * between an entering phase and an exiting phase. Entering asks the units for a
 * ProcessingContinuation, and exiting turns that continuation into the step's final status. Both
 * phases write to the test case's journal, and the step tree, the navigator and the processing
 * units are shared by the loop and by the reactive properties the controller exposes.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.collections.TreeBasedCollection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.toReactiveList
import com.jetbrains.reactive.toReactiveProperty
import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.journaling.JournalModificationService
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalWriter
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalWriter
import com.jetbrains.test.assist.model.sessions.guided.writerFor
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.TestSessionStep
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.buildStepsHierarchy
import com.jetbrains.test.assist.model.sessions.guided.steps.navigation.StepsNavigator
import com.jetbrains.test.assist.model.sessions.guided.steps.navigation.getNavigator
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.PrimaryStepProcessingUnit
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.StepProcessingUnitsFactory
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.test.processing.journaling.writeMessage
import com.jetbrains.test.steps.processing.GeneralStepProcessingUnit
import com.jetbrains.test.steps.processing.ProcessingContinuation
import com.jetbrains.test.steps.processing.StepProcessingUnit
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.TsfId
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.util.concurrent.CoroutineBasedDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class SingleTestExecutionController(
    val testCase: TestCase,
    val journal: Journal,
    onCompletionRequested: ISource<JournalModificationService>,
    private val dispatcher: MainThreadDispatcher,
    processingUnitsFactory: StepProcessingUnitsFactory,
) : GuidedTestController {

    /**
     * One set of units is created per controller and shared by every step; each step later gets
     * the subset whose isAcceptable accepts its TestCaseStep.
     */
    private val allStepProcessingUnits: List<StepProcessingUnit> =
        processingUnitsFactory.createStepProcessingUnits()

    /**
     * Exposes the units that also implement GuidedTestSpecificService, in the order the factory
     * returned them.
     */
    override val services: List<GuidedTestSpecificService> = allStepProcessingUnits.filterIsInstance<GuidedTestSpecificService>().toList()

    private val stepsHierarchy: TreeBasedCollection<TestSessionStep> = testCase.buildStepsHierarchy { TestSessionStep(it) }

    private val stepsNavigator: StepsNavigator = stepsHierarchy.getNavigator()

    private val journalWriter: TestCaseJournalWriter = journal.writerFor(testCase)

    /**
     * Each node of the step tree becomes a flat entry holding the node's index, depth and its own
     * session step.
     */
    override val steps: IViewableList<IndexedTestSessionStep> = stepsHierarchy.nodes.map {
        InnerIndexedStep(it.index, it.depth, it.value)
    }.toReactiveList()

    override val currentIndexedStep: IProperty<IndexedTestSessionStep> =
        stepsNavigator.currentStep

    override val name: IProperty<String> = testCase.title.toReactiveProperty()

    override val totalStepsAmount: IProperty<Int> = stepsHierarchy.count.toReactiveProperty()

    /**
     * True from the start of startStepsProcessing until the job it returns completes.
     */
    override val isProcessingSteps: IProperty<Boolean> = false.reactive()

    /**
     * Empty until considerAs sets it.
     */
    override val executionStatusIfAvailable: IOptProperty<TestExecutionStatus> =
        reactive()

    override val testId: TsfId
        get() = testCase.id

    override val onCompletionRequested: ISource<JournalModificationService> = onCompletionRequested

    override val journalView: JournalView
        get() = journal

    override fun startStepsProcessing(processingLifetime: Lifetime): Job {
        isProcessingSteps.value = true

        journalWriter.writeMessage("Steps processing is started")

        // Read anew on each pass, since the gotoXxx calls move the navigator between passes.
        fun currentStep() = stepsNavigator.currentStep.value

        val result = dispatcher.queue {
            // Per-step state that must survive from entering a step until exiting it, possibly
            // across the whole run of its children.
            data class TestCaseStepContext(
                val indexedStep: IndexedTestSessionStep,
                val compatibleUnits: List<StepProcessingUnit>,
                var continuation: ProcessingContinuation = ProcessingContinuation.Continue
            )

            val contexts = mutableMapOf<TestSessionStep, TestCaseStepContext>()
            // By default, we are entering step
            var isEntering = true
            // Set when entering yields Terminate; from then on the loop only exits steps already
            // entered.
            var terminate = false
            // Ends early if the queued coroutine is cancelled.
            while (isActive) {
                val indexedStep = currentStep()
                // A parent's units and its entry continuation are kept from its entry to its exit,
                // after all its children have run. They are kept by the session step, which stays
                // the same while the navigator wraps it anew on each move. The entry is removed
                // once the step exits.
                val context = contexts.getOrPut(indexedStep.sessionStep) {
                    val compatibleStepProcessingUnits = allStepProcessingUnits.asSequence().filter { stepProcessingUnit ->
                        stepProcessingUnit.isAcceptable(indexedStep.sessionStep.testCaseStep)
                    }.toList()
                    TestCaseStepContext(indexedStep, compatibleStepProcessingUnits)
                }
                // On the exit pass of a parent, this is the continuation stored when it was
                // entered.
                var continuation: ProcessingContinuation = context.continuation
                // Once the lifetime has ended, steps reached while entering are neither entered
                // nor exited and keep their status; the loop still walks on and exits the
                // ancestors already entered.
                if (isEntering && processingLifetime.isAlive && !terminate) {
                    indexedStep.sessionStep.processingStatus.set(StepProcessingStatus.Executing)

                    val testCaseStep = indexedStep.sessionStep.testCaseStep
                    val stepWriter = journal.writerFor(testCase, testCaseStep)

                    stepWriter.write(StepProcessingStatusEntryData(StepProcessingStatus.Executing))

                    // Stored in the context so the exit pass, which may come only after all
                    // children ran, knows how this step was entered.
                    continuation = context.compatibleUnits.enterEach(
                        dispatcher,
                        testCaseStep,
                        stepWriter
                    )
                    context.continuation = continuation

                    // Continue and SkipOnlyCurrentStep descend to the first child if there is one,
                    // leaving isEntering true so the child is entered next; SkipChildrenSteps and
                    // SkipCurrentStepWithChildren fall through, so the step is exited right away
                    // without visiting its children.
                    when (continuation) {
                        ProcessingContinuation.Continue,
                        ProcessingContinuation.SkipOnlyCurrentStep -> {
                            if (stepsNavigator.gotoSubStep()) continue
                        }
                        ProcessingContinuation.Terminate -> {
                            terminate = true
                        }
                        else -> {}
                    }
                    // Reached for a leaf, a step whose children are skipped, or after Terminate;
                    // the block below then exits the same step in this pass.
                    isEntering = false
                }
                if (!isEntering) {
                    // Reset so that the next sibling, if the navigator moves to one, is entered.
                    isEntering = true

                    val testCaseStep = indexedStep.sessionStep.testCaseStep
                    val stepWriter = journal.writerFor(testCase, testCaseStep)

                    // Example: a step entered with SkipOnlyCurrentStep had its children run but is
                    // itself reported Skipped, while SkipChildrenSteps still counts as Passed.
                    val stepProcessingStatus = when (continuation) {
                        ProcessingContinuation.Continue -> StepProcessingStatus.Passed
                        ProcessingContinuation.SkipOnlyCurrentStep -> StepProcessingStatus.Skipped
                        ProcessingContinuation.SkipChildrenSteps -> StepProcessingStatus.Passed
                        ProcessingContinuation.SkipCurrentStepWithChildren -> StepProcessingStatus.Skipped
                        ProcessingContinuation.Terminate -> StepProcessingStatus.Failed
                    }

                    // When the step was skipped, only primary units are exited, matching
                    // enterEach, which enters general units only when no skip was returned.
                    context.compatibleUnits.exitEach(
                        dispatcher,
                        testCaseStep,
                        stepWriter,
                        continuation == ProcessingContinuation.SkipCurrentStepWithChildren || continuation == ProcessingContinuation.SkipOnlyCurrentStep
                    )
                    indexedStep.sessionStep.processingStatus.set(stepProcessingStatus)
                    stepWriter.write(StepProcessingStatusEntryData(stepProcessingStatus))

                    // Exit is the last use of this step's context.
                    contexts.remove(indexedStep.sessionStep)
                }
                // After Terminate, no further siblings are visited. The loop only climbs to the
                // ancestors to exit them, each with the continuation it was entered with.
                if (!terminate && stepsNavigator.gotoNextStep()) continue
                // No next sibling, or terminating: climb and run the parent's exit pass, which
                // reuses its stored context.
                if (stepsNavigator.gotoParentStep()) {
                    isEntering = false
                    continue
                }
                // Reached at the root with nothing left to visit.
                break // We are done
            }
        }

        // Runs when the job finishes for any reason, cancellation included, so the flag is cleared
        // and the end is journaled either way.
        result.invokeOnCompletion {
            journalWriter.writeMessage("Steps processing is finished")
            isProcessingSteps.value = false
        }

        return result
    }

    /**
     * Journals the outcome before publishing it, so observers of executionStatusIfAvailable see a
     * status that is already in the journal.
     */
    override fun considerAs(testExecutionStatus: TestExecutionStatus, summaryMessage: String) {
        journalWriter.write(
            TestExecutionStatusEntryData(
                summaryMessage,
                testExecutionStatus
            )
        )
        executionStatusIfAvailable.set(testExecutionStatus)
    }

    override fun journalData(journalEntryData: JournalEntryData) {
        journalWriter.write(journalEntryData)
    }

    /**
     * Enters primary units from highest to lowest priority and folds their answers with the +
     * operator of ProcessingContinuation, a null answer counting as Continue. If the combined
     * answer skips the current step, general units are not entered and the skip is returned;
     * otherwise every general unit is entered in list order and its return value is ignored.
     */
    private suspend fun List<StepProcessingUnit>.enterEach(
        dispatcher: CoroutineBasedDispatcher,
        step: TestCaseStep,
        journalWriter: TestCaseStepJournalWriter
    ): ProcessingContinuation {
        var result: ProcessingContinuation = ProcessingContinuation.Continue

        // Units that are neither primary nor general are never entered here.
        for (stepProcessingUnit in this.filterIsInstance<PrimaryStepProcessingUnit>().sortedByDescending { it.priority }.toList()) {
            dispatcher.execute {
                result += stepProcessingUnit.enter(step, journalWriter) ?: ProcessingContinuation.Continue
            }
        }
        when (result) {
            ProcessingContinuation.SkipOnlyCurrentStep, ProcessingContinuation.SkipCurrentStepWithChildren -> return result
            else -> {}
        }
        for (stepProcessingUnit in filterIsInstance<GeneralStepProcessingUnit>().toList()) {
            dispatcher.execute {
                stepProcessingUnit.enter(step, journalWriter)
            }
        }
        return result
    }

    /**
     * Value holder that implements IndexedTestSessionStep for the entries of steps.
     */
    private class InnerIndexedStep(
        override val index: Int,
        override val depth: Int,
        override val sessionStep: TestSessionStep,
    ) : IndexedTestSessionStep

    /**
     * Exits units in list order, not by priority; with onlyHighPriority, general units are passed
     * over. Each unit call goes through dispatcher.execute, one after another, and units of
     * neither kind are not exited.
     */
    private suspend fun List<StepProcessingUnit>.exitEach(
        dispatcher: CoroutineBasedDispatcher,
        step: TestCaseStep,
        journalWriter: TestCaseStepJournalWriter,
        onlyHighPriority: Boolean
    ) {
        for (stepProcessingUnit in this) {
            if (onlyHighPriority && stepProcessingUnit !is PrimaryStepProcessingUnit) continue
            dispatcher.execute {
                when (stepProcessingUnit) {
                    is PrimaryStepProcessingUnit -> stepProcessingUnit.exit(step, journalWriter)
                    is GeneralStepProcessingUnit -> stepProcessingUnit.exit(step, journalWriter)
                }
            }
        }
    }
}
