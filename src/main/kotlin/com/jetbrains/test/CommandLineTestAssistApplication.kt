/*
 * Runs a guided test session from the console. main builds a one-test demo suite and passes it to
 * perform, which delegates to session. session builds a container from the raw args, resolves the
 * controller's collaborators from its Kodein injector, constructs and starts a
 * ParallelGuidedTestsSessionController, then hands it to a callback that has the container as
 * receiver. perform's callback prints each test and step title and answers every step from
 * standard input through one of four actions on the interactive processing unit.
 */
package com.jetbrains.test

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.sessions.guided.controllers.SingleTestExecutionController
import com.jetbrains.test.assist.model.sessions.guided.controllers.parallel.ParallelGuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.ContainerStepProcessingUnitsFactory
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.GuidedTestInteractiveStepProcessingUnit
import com.jetbrains.tests.specification.TestCaseContainer
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.test
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.generic.instance

object CommandLineTestAssistApplication {

    @JvmStatic
    fun main(args: Array<String>) {
        val testSuite = TestSuite("DEMO SUITE").apply {
            test("Demo Test #1") {
                +"Step 1"
                -"Step 2"
                not("Step 3")
            }
        }
        perform(testSuite, args)
    }

    @JvmStatic
    fun session(
        testCaseContainer: TestCaseContainer,
        rawArgs: Array<String> = emptyArray(),
        onStarted: ApplicationContainer.(ParallelGuidedTestsSessionController) -> Unit
    ) {
        // use closes the container once the block ends, including when startSession or the
        // callback throws, so the callback must finish all its work before returning.
        CommandLineTestAssistApplicationContainer(rawArgs).use { container ->
            val lifetime: Lifetime by container.kodein.instance()
            val mainThreadDispatcher: MainThreadDispatcher by container.kodein.instance()
            val stepProcessingUnitsFactory = ContainerStepProcessingUnitsFactory(container)
            val fileNameProvider: PersistentFileNameProvider by container.kodein.instance()
            val reportWriter: AsyncSessionReportWriter by container.kodein.instance()
            val reportReader: UnifiedSessionReportReader by container.kodein.instance()
            val recentItemsService: RecentItemsService by container.kodein.instance()
            val uiDispatcher: MainThreadDispatcher by container.kodein.instance()
            val backgroundThreadDispatcher: BackgroundThreadDispatcher by container.kodein.instance()

            // startSession runs inside apply before also calls onStarted, so the callback always
            // receives an already started controller.
            ParallelGuidedTestsSessionController(
                lifetime = lifetime,
                testCaseContainer = testCaseContainer,
                sessionName = "CLI session",
                persistAs = null,
                mainThreadDispatcher = mainThreadDispatcher,
                stepProcessingUnitsFactory = stepProcessingUnitsFactory,
                filenameProvider = fileNameProvider,
                writer = reportWriter,
                reader = reportReader,
                recentItemsService = recentItemsService,
                uiDispatcher = uiDispatcher,
                backgroundThreadDispatcher = backgroundThreadDispatcher
            ).apply { startSession() }.also { container.onStarted(it) }
        }
    }

    @JvmStatic
    fun perform(
        testCaseContainer: TestCaseContainer,
        rawArgs: Array<String> = emptyArray()
    ) =
        session(testCaseContainer, rawArgs) { testSessionController ->
            val currentTestSession = testSessionController.currentTestSession
            // This resolves from the receiver's injector, which is the same container that session
            // used, so it is the lifetime the controller was built with.
            val lifetime: Lifetime by kodein.instance()
            // view calls the block for the session's controller and passes a testLifetime tied to
            // that controller, which scopes the subscriptions below.
            currentTestSession.view(lifetime) { testLifetime, controller ->

                if (controller is SingleTestExecutionController)
                    println("TEST ${controller.testCase.title}")


                // first throws NoSuchElementException if the controller has no interactive
                // processing unit, so every controller reached here must have one.
                val provider = controller.services.filterIsInstance<GuidedTestInteractiveStepProcessingUnit>().first()
                // These four subscriptions do nothing themselves and end when testLifetime
                // terminates.
                provider.primaryAction.advise(testLifetime) { }
                provider.secondaryAction.advise(testLifetime) { }
                provider.skipAction.advise(testLifetime) { }
                provider.completeProcessingAction.advise(testLifetime) { }

                // The loop blocks on readLine, so steps advance only as fast as input arrives, and
                // it leaves only when a submitted response turns isProcessingSteps false.
                while (controller.isProcessingSteps.value) {
                    val step = controller.currentIndexedStep.value
                    println("STEP ${step.index}: ${step.sessionStep.testCaseStep.title}")
                    // Empty input or end of input selects the primary action
                    when (readLine()) {
                        // Any other input, such as "5", submits nothing, and a null action value
                        // is skipped by the safe call, so in both cases the loop prints the same
                        // step again unless the state changed elsewhere.
                        null, "", "1" -> provider.primaryAction.value?.submitResponse()
                        "2" -> provider.secondaryAction.value?.submitResponse()
                        "3" -> provider.skipAction.value?.submitResponse()
                        "4" -> provider.completeProcessingAction.value?.submitResponse()
                    }
                }
            }
        }


}
