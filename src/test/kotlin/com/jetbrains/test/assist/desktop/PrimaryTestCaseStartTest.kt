/*
 * Starts JavaFX directly and hands one test to Assist.runTestAsync, then expects a guided session
 * as the program's first screen.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.test
import javafx.application.Platform
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import kotlin.test.assertIs

class PrimaryTestCaseStartTest {
    @Test
    fun `a test suggested by another program runs as a guided session`() {
        // Reading home runs DesktopStart's initialiser, which points user.home at a fresh
        // temporary folder before the program starts.
        DesktopStart.home
        val test = TestSuite("Suite").test("Suggested test") { +"Do it" }
        Platform.startup { Assist.runTestAsync(test) }
        assertIs<GuidedTestsSessionViewModel>(DesktopStart.firstScreen())
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun exit() = DesktopStart.exit()
    }
}
