package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import kotlin.test.assertIs

class MainScreenStartTest {
    @Test
    fun `without a file to open the program shows its main screen`() {
        assertIs<MainSceneViewModel>(DesktopStart.launch())
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun exit() = DesktopStart.exit()
    }
}
