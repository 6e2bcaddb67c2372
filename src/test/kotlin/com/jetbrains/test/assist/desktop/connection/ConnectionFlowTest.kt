/*
 * Drives the whole TestRail flow through the running desktop program's view models, against the
 * TestRailStandIn that the companion loads with demo data and starts. Every read or write of
 * view-model state goes through fx, which runs it on the JavaFX thread. awaitFx is given blocks
 * that yield null until the awaited state appears, so asynchronous work such as connecting,
 * loading plans and exporting is waited for rather than timed. The test ends by comparing the
 * results that standIn received with the statuses the session recorded.
 */
package com.jetbrains.test.assist.desktop.connection

import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.integrations.core.exports.isOk
import com.jetbrains.integrations.testrail.TestRailConnectionSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.DesktopStart
import com.jetbrains.test.assist.desktop.DesktopStart.screenAfter
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import com.jetbrains.test.assist.desktop.views.ScreenFixture.awaitFx
import com.jetbrains.test.assist.desktop.views.ScreenFixture.fx
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.tests.specification.steps.ConfirmationRequiredStep
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import org.kodein.di.generic.M
import org.kodein.di.generic.instance
import standin.testrail.TestRailStandIn
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** Through the program's screens: add a TestRail connection, connect, pick a plan, import it, run a session over two of its tests and export its report back. */
class ConnectionFlowTest {
    /**
     * Opens the create-connection screen from the list, picks the service whose toString is
     * TestRail, fills its fields and creates the connection. Creating returns to the list.
     */
    private fun addConnection(list: ListConnectionsViewModel, key: String) {
        val create = assertIs<CreateConnectionViewModel>(screenAfter(list.addConnectionAction))
        fx {
            val testRail = create.allAvailableServices.first { it.toString() == "TestRail" }
            create.selectedService.set(testRail)
            // zip pairs the fields with the values by position, so the service's settings fields
            // must come in the order url, user, key. Any fields beyond the third are left unset.
            testRail.connectionSettingsFields.zip(listOf(standIn.url, standIn.user, key)).forEach { (field, value) -> field.value.set(value) }
        }
        assertIs<ListConnectionsViewModel>(screenAfter(create.createConnectionAction))
    }

    @Test
    fun `a TestRail connection is added, connected with its key only, and its plan imported into the bundle explorer`() {
        val main = assertIs<MainSceneViewModel>(DesktopStart.launch())
        val list = assertIs<ListConnectionsViewModel>(screenAfter(main.connectToServerAction))

        // With a wrong key the connection is still saved, but connecting shows an authentication
        // error and stays on the list.
        addConnection(list, "wrong-key")
        assertEquals(1, fx { list.connections.size })
        fx { list.connectAction.invokeIfAvailable() }
        val message = awaitFx("the error message") { list.errorMessage.value }
        assertTrue(message.startsWith("Authentication failed"), message)
        assertIs<ListConnectionsViewModel>(fx(DesktopStart::screen))

        addConnection(list, standIn.apiKey)
        // The same server and user: the connection is saved in place of the one with the wrong key.
        assertEquals(listOf(standIn.apiKey), fx { list.connections.map { (it.item as TestRailConnectionSettings).apiKey } })
        // The error from the failed attempt is no longer shown once the connection is saved again.
        assertEquals(null, fx { list.errorMessage.value })
        fx { list.connectAction.invokeIfAvailable() }
        // Connecting is asynchronous, so the test waits for the test-plan screen to replace the
        // list.
        val select = awaitFx("the test-plan screen") { DesktopStart.screen() as? SelectTestPlanViewModel }

        // Plans load after the screen opens, and the wait ends once the list is non-empty.
        awaitFx("the demo project's plans") { select.testPlans.takeIf { it.isNotEmpty() } }
        assertEquals("Demo", fx { select.selectedProject.get().toString() })
        // The plan is picked by its display text.
        fx { select.selectedTestPlan.set(select.testPlans.first { it.toString() == "Release 1.0" }) }
        val import = assertIs<ImportTestPlanViewModel>(screenAfter(select.importTestPlanAction))

        // invokeIfAvailable is called on every poll, so the action takes effect as soon as it
        // becomes available.
        val explorer = awaitFx("the bundle explorer") {
            import.exploreBundleAction.invokeIfAvailable()
            DesktopStart.screen() as? BundleExplorerViewModel
        }
        assertTrue(explorer.bundleViewModel.isGeneratedBundle)
        assertEquals(3, fx { explorer.bundleViewModel.suites.flatMap { it.tests }.size })
        // Each TestRail step is an instruction, then its expected result, a check to confirm.
        val steps = fx { explorer.bundleViewModel.suites.first().tests.first().item.steps }
        assertEquals(listOf("Open the login page" to false, "The login form is shown" to true, "Enter a valid user and password, press Log in" to false,
            "The dashboard opens" to true), steps.map { it.title to (it as ConfirmationRequiredStep).isConfirmationRequired })

        // Two of the imported tests start a guided session.
        fx { explorer.selectedElements.setAll(explorer.bundleViewModel.suites.flatMap { it.tests }.take(2)) }
        assertEquals(2, fx { explorer.selectedTests.size })
        val session = assertIs<GuidedTestsSessionViewModel>(screenAfter(explorer.startGuidedSessionAction))

        // The first test is run through all its steps (positive), the second is failed at once (negative).
        val passedName = runThrough(session)
        // The second test is recognised by a current test name that differs from the first one's.
        val failedName = awaitFx("the second test") { session.currentTestName.value?.takeIf { it != passedName } }
        fx {
            // The order of calls is fail, then summary, then submit.
            with(session.currentTest.value!!) {
                failAction.invokeIfAvailable()
                summaryText.set("It broke")
                submitReportAction.invokeIfAvailable()
            }
        }

        // The report screen exports the session back to TestRail.
        val report = awaitFx("the report screen") { DesktopStart.screen() as? SessionReportViewModel }
        // assertNotNull returns the service, so the lines below use it as non-null.
        val export = assertNotNull(report.testRailExportService)
        // The report shows the statuses the session recorded, and the YouTrack choice of failed tests keeps the failed one.
        assertEquals(listOf(passedName to "Passed", failedName to "Failed"), fx { report.tests.map { it.item.title to it.status.name } })
        // The cast fails the test unless the report to export is a persisted one.
        val stored = export.sessionReportToExport.valueOrNull as PersistentSessionReport
        val failedOnly = fx {
            // The view model is resolved from the program's container with a multi-argument M: an
            // eternal lifetime, the stored report and the report's tests.
            val choice: SelectTestsViewModel by DesktopStart.app().container.value.kodein.instance(arg = M(Lifetime.eternal, stored, report.tests))
            choice.showOnlyFailedTests = true
            choice.filteredTests.map { it.item.title }
        }
        assertEquals(listOf(failedName), failedOnly)
        // takeIf turns false into null, so the wait goes on until the export action becomes
        // available.
        awaitFx("the export to be offered") { export.primaryAction.isAvailable.value.takeIf { it } }
        fx { export.primaryAction.invokeIfAvailable() }
        val result = awaitFx("the export result") { export.exportResult.valueOrNull }
        // The error messages serve as the assertion message, so a failed export shows why it
        // failed.
        assertTrue(result.isOk, result.errorMessages.toString())

        val plan = standIn.allPlans.single { it.name == "Release 1.0" }
        // Maps each test id in the plan's runs to its case title, so the results below can be
        // named.
        val titles = plan.runIds.flatMap(standIn::testsOfRun).associate { it.id to it.case.title }
        // One result per test: passed (1) and failed (5).
        assertEquals(listOf(passedName to 1L, failedName to 5L), standIn.results.map { titles.getValue(it.testId) to it.statusId }.sortedBy { it.second })
    }

    /** Runs the current test of [session] step by step until its report opens, submits it, and returns its name. */
    private fun runThrough(session: GuidedTestsSessionViewModel): String {
        val test = awaitFx("the first test") { session.currentTest.value }
        val name = fx { session.currentTestName.value!! }
        repeat(20) {
            val step = awaitFx("the next step or the report") {
                when {
                    test.showTestReport.value -> -1
                    test.primaryAction.isAvailable.value -> test.currentStepZeroBasedIndex.value
                    else -> null
                }
            }
            if (step == -1) {
                fx { test.submitReportAction.invokeIfAvailable() }
                return name
            }
            fx { test.primaryAction.invokeIfAvailable() }
            awaitFx<Boolean>("step $step to be done") { true.takeIf { test.showTestReport.value || test.currentStepZeroBasedIndex.value != step } }
        }
        // Reached only if 20 rounds pass without the report opening.
        error("The report of \"$name\" did not open")
    }

    companion object {
        /**
         * Loaded and started when the companion is first used, and stopped in exit after all
         * tests.
         */
        val standIn = TestRailStandIn().apply { loadDemo(); start() }

        @JvmStatic
        @AfterAll
        fun exit() {
            DesktopStart.exit()
            standIn.stop()
        }
    }
}
