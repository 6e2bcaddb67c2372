package com.jetbrains.test.assist.desktop.connection

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.integrations.testrail.TestRailConnectionSettings
import com.jetbrains.test.assist.desktop.DesktopStart
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import javafx.application.Platform
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import standin.testrail.TestRailStandIn
import tornadofx.FX
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** Issue 10 through the program's screens: add a TestRail connection, connect, pick a plan, import it, start a session over two of its tests. */
class ConnectionFlowTest {
    private fun <T> onFx(block: () -> T): T =
        CompletableFuture<T>().also { f -> Platform.runLater { f.complete(runCatching(block).getOrElse { f.completeExceptionally(it); null }) } }
            .get(30, TimeUnit.SECONDS)

    /** The screen shown; call on the FX thread. */
    private fun current(): Any = (FX.getApplication(FX.defaultScope) as DesktopApplication).navigationHistory.last.viewModel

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

        // Two of the imported tests start a guided session.
        onFx { explorer.selectedElements.setAll(explorer.bundleViewModel.suites.flatMap { it.tests }.take(2)) }
        assertEquals(2, onFx { explorer.selectedTests.size })
        assertIs<GuidedTestsSessionViewModel>(screenAfter(explorer.startGuidedSessionAction))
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
