package com.jetbrains.test.assist.desktop.connection

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.integrations.core.exports.isOk
import com.jetbrains.integrations.testrail.TestRailConnectionSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.DesktopStart
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.tests.specification.steps.ConfirmationRequiredStep
import javafx.application.Platform
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import org.kodein.di.generic.M
import org.kodein.di.generic.instance
import standin.testrail.TestRailStandIn
import tornadofx.FX
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** Issue 10 through the program's screens: add a TestRail connection, connect, pick a plan, import it, run a session over two of its tests and export its report back. */
class ConnectionFlowTest {
    private fun <T> onFx(block: () -> T): T =
        CompletableFuture<T>().also { f -> Platform.runLater { f.complete(runCatching(block).getOrElse { f.completeExceptionally(it); null }) } }
            .get(30, TimeUnit.SECONDS)

    private fun app() = FX.getApplication(FX.defaultScope) as DesktopApplication

    /** The screen shown; call on the FX thread. */
    private fun current(): Any = app().navigationHistory.last.viewModel

    private fun screen(): Any = onFx(::current)

    private fun screenAfter(action: ActionViewModel): Any = onFx { action.invokeIfAvailable() }.let { screen() }

    private fun <T : Any> await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            onFx(probe)?.let { return it }
            Thread.sleep(100)
        }
        error("Timed out waiting for $what")
    }

    private fun addConnection(list: ListConnectionsViewModel, key: String) {
        val create = assertIs<CreateConnectionViewModel>(screenAfter(list.addConnectionAction))
        onFx {
            val testRail = create.allAvailableServices.first { it.toString() == "TestRail" }
            create.selectedService.set(testRail)
            testRail.connectionSettingsFields.zip(listOf(standIn.url, standIn.user, key)).forEach { (field, value) -> field.value.set(value) }
        }
        assertIs<ListConnectionsViewModel>(screenAfter(create.createConnectionAction))
    }

    @Test
    fun `a TestRail connection is added, connected with its key only, and its plan imported into the bundle explorer`() {
        val main = assertIs<MainSceneViewModel>(DesktopStart.launch())
        val list = assertIs<ListConnectionsViewModel>(screenAfter(main.connectToServerAction))

        addConnection(list, "wrong-key")
        assertEquals(1, onFx { list.connections.size })
        onFx { list.connectAction.invokeIfAvailable() }
        val message = await("the error message") { list.errorMessage.value }
        assertTrue(message.startsWith("Authentication failed"), message)
        assertIs<ListConnectionsViewModel>(screen())

        addConnection(list, standIn.apiKey)
        // The same server and user: the connection is saved in place of the one with the wrong key.
        assertEquals(listOf(standIn.apiKey), onFx { list.connections.map { (it.item as TestRailConnectionSettings).apiKey } })
        assertEquals(null, onFx { list.errorMessage.value })
        onFx { list.connectAction.invokeIfAvailable() }
        val select = await("the test-plan screen") { current() as? SelectTestPlanViewModel }

        await("the demo project's plans") { select.testPlans.takeIf { it.isNotEmpty() } }
        assertEquals("Demo", onFx { select.selectedProject.get().toString() })
        onFx { select.selectedTestPlan.set(select.testPlans.first { it.toString() == "Release 1.0" }) }
        val import = assertIs<ImportTestPlanViewModel>(screenAfter(select.importTestPlanAction))

        val explorer = await("the bundle explorer") {
            import.exploreBundleAction.invokeIfAvailable()
            current() as? BundleExplorerViewModel
        }
        assertTrue(explorer.bundleViewModel.isGeneratedBundle)
        assertEquals(3, onFx { explorer.bundleViewModel.suites.flatMap { it.tests }.size })
        // Each TestRail step is an instruction, then its expected result, a check to confirm.
        val steps = onFx { explorer.bundleViewModel.suites.first().tests.first().item.steps }
        assertEquals(listOf("Open the login page" to false, "The login form is shown" to true, "Enter a valid user and password, press Log in" to false,
            "The dashboard opens" to true), steps.map { it.title to (it as ConfirmationRequiredStep).isConfirmationRequired })

        // Two of the imported tests start a guided session.
        onFx { explorer.selectedElements.setAll(explorer.bundleViewModel.suites.flatMap { it.tests }.take(2)) }
        assertEquals(2, onFx { explorer.selectedTests.size })
        val session = assertIs<GuidedTestsSessionViewModel>(screenAfter(explorer.startGuidedSessionAction))

        // The first test is run through all its steps (positive), the second is failed at once (negative).
        val passedName = runThrough(session)
        val failedName = await("the second test") { session.currentTestName.value?.takeIf { it != passedName } }
        onFx {
            with(session.currentTest.value!!) {
                failAction.invokeIfAvailable()
                summaryText.set("It broke")
                submitReportAction.invokeIfAvailable()
            }
        }

        // The report screen exports the session back to TestRail.
        val report = await("the report screen") { current() as? SessionReportViewModel }
        val export = assertNotNull(report.testRailExportService)
        // The report shows the statuses the session recorded, and the YouTrack choice of failed tests keeps the failed one.
        assertEquals(listOf(passedName to "Passed", failedName to "Failed"), onFx { report.tests.map { it.item.title to it.status.name } })
        val stored = export.sessionReportToExport.valueOrNull as PersistentSessionReport
        val failedOnly = onFx {
            val choice: SelectTestsViewModel by app().container.value.kodein.instance(arg = M(Lifetime.eternal, stored, report.tests))
            choice.showOnlyFailedTests = true
            choice.filteredTests.map { it.item.title }
        }
        assertEquals(listOf(failedName), failedOnly)
        await("the export to be offered") { export.primaryAction.isAvailable.value.takeIf { it } }
        onFx { export.primaryAction.invokeIfAvailable() }
        val result = await("the export result") { export.exportResult.valueOrNull }
        assertTrue(result.isOk, result.errorMessages.toString())

        val plan = standIn.allPlans.single { it.name == "Release 1.0" }
        val titles = plan.runIds.flatMap(standIn::testsOfRun).associate { it.id to it.case.title }
        // One result per test: passed (1) and failed (5).
        assertEquals(listOf(passedName to 1L, failedName to 5L), standIn.results.map { titles.getValue(it.testId) to it.statusId }.sortedBy { it.second })
    }

    /** Runs the current test of [session] step by step until its report opens, submits it, and returns its name. */
    private fun runThrough(session: GuidedTestsSessionViewModel): String {
        val test = await("the first test") { session.currentTest.value }
        val name = onFx { session.currentTestName.value!! }
        repeat(20) {
            val step = await("the next step or the report") {
                when {
                    test.showTestReport.value -> -1
                    test.primaryAction.isAvailable.value -> test.currentStepZeroBasedIndex.value
                    else -> null
                }
            }
            if (step == -1) {
                onFx { test.submitReportAction.invokeIfAvailable() }
                return name
            }
            onFx { test.primaryAction.invokeIfAvailable() }
            await<Boolean>("step $step to be done") { true.takeIf { test.showTestReport.value || test.currentStepZeroBasedIndex.value != step } }
        }
        error("The report of \"$name\" did not open")
    }

    companion object {
        val standIn = TestRailStandIn().apply { loadDemo(); start() }

        @JvmStatic
        @AfterAll
        fun exit() {
            DesktopStart.exit()
            standIn.stop()
        }
    }
}
