package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.assist.instance
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import javafx.application.Platform
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import tornadofx.FX
import java.util.concurrent.CompletableFuture
import kotlin.test.assertIs

class MainScreenStartTest {
    private fun <T> onFx(block: () -> T): T = CompletableFuture<T>().also { f -> Platform.runLater { f.complete(block()) } }.get()

    private fun screenAfter(action: ActionViewModel): Any = onFx {
        action.invokeIfAvailable()
        (FX.getApplication(FX.defaultScope) as DesktopApplication).navigationHistory.last.viewModel
    }

    private fun back(): Any = onFx {
        val app = FX.getApplication(FX.defaultScope) as DesktopApplication
        app.container.value.instance<ViewModelNavigationController>().navigateBack()
        app.navigationHistory.last.viewModel
    }

    @Test
    fun `without a file to open the program shows its main screen, whose buttons lead on and back`() {
        val main = assertIs<MainSceneViewModel>(DesktopStart.launch())
        assertIs<SettingsViewModel>(screenAfter(main.openSettingsAction))
        assertIs<MainSceneViewModel>(back())
        assertIs<ListConnectionsViewModel>(screenAfter(main.connectToServerAction))
        assertIs<MainSceneViewModel>(back())
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun exit() = DesktopStart.exit()
    }
}
