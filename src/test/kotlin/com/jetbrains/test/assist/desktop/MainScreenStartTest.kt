/*
 * Launches the desktop program without arguments and walks from its main screen to settings and to
 * the connection list, going back after each. back resolves the navigation controller from the
 * running program's container, calls navigateBack, and reads the screen now shown, all on the
 * JavaFX thread. The program is exited once, after all tests of the class.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.instance
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import com.jetbrains.test.assist.desktop.views.ScreenFixture.fx
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import kotlin.test.assertIs

class MainScreenStartTest {
    private fun back() = fx {
        DesktopStart.app().container.value.instance<ViewModelNavigationController>().navigateBack()
        DesktopStart.screen()
    }

    @Test
    fun `without a file to open the program shows its main screen, whose buttons lead on and back`() {
        val main = assertIs<MainSceneViewModel>(DesktopStart.launch())
        assertIs<SettingsViewModel>(DesktopStart.screenAfter(main.openSettingsAction))
        assertIs<MainSceneViewModel>(back())
        assertIs<ListConnectionsViewModel>(DesktopStart.screenAfter(main.connectToServerAction))
        assertIs<MainSceneViewModel>(back())
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun exit() = DesktopStart.exit()
    }
}
