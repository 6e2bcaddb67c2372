/*
 * Runs CommandLineTestAssistApplication over one three-step suite and checks both what it prints
 * and the step statuses in its report. perform swaps three globals: answers are fed through
 * System.in, output is captured from System.out, and user.home points at a temporary folder. It
 * restores all three in finally even if the run throws. The tests then read the single report the
 * run left under .assist/sessions.
 */
package com.jetbrains.test

import com.jetbrains.test.assist.desktop.sessions.reports.ReportFixture
import com.jetbrains.test.assist.desktop.sessions.reports.stepStatuses
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.test
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals

class CommandLineTestAssistApplicationTest {
    private fun perform(home: Path, input: String): String {
        val suite = TestSuite("DEMO SUITE").apply {
            test("Demo Test #1") {
                +"Step 1"
                -"Step 2"
                not("Step 3")
            }
        }
        val (oldIn, oldOut, oldHome) = Triple(System.`in`, System.out, System.getProperty("user.home"))
        val out = ByteArrayOutputStream()
        try {
            System.setProperty("user.home", home.toString())
            System.setIn(ByteArrayInputStream(input.toByteArray()))
            // Autoflush is on, so everything printed is in out before it is turned into a string.
            System.setOut(PrintStream(out, true))
            CommandLineTestAssistApplication.perform(suite)
        } finally {
            System.setIn(oldIn)
            System.setOut(oldOut)
            System.setProperty("user.home", oldHome)
        }
        return out.toString()
    }

    /**
     * single fails if the run left no session folder or several. use closes the directory stream
     * that Files.list opens.
     */
    private fun stepStatuses(home: Path) = ReportFixture.reader.read(Files.list(home.resolve(".assist/sessions")).use { it.toList().single() }).stepStatuses()

    @Test
    fun `answers at the prompts walk every step and leave a report`(@TempDir home: Path) {
        // Each line answers one prompt in turn: 1 at step 0, 2 at step 1, 3 at step 2. The report
        // records these as Passed, Skipped, Skipped.
        val output = perform(home, "1\n2\n3\n")
        assertEquals("TEST Demo Test #1\nSTEP 0: Step 1\nSTEP 1: Step 2\nSTEP 2: Step 3\n", output)
        assertEquals(
            mapOf("Step 1" to StepProcessingStatus.Passed, "Step 2" to StepProcessingStatus.Skipped, "Step 3" to StepProcessingStatus.Skipped),
            stepStatuses(home)
        )
    }

    @Test
    fun `end of input takes the primary action and 4 completes the processing`(@TempDir home: Path) {
        // After the answer 4 only step 0 has been prompted, so it is the only step with a status,
        // and that status is Failed.
        assertEquals("TEST Demo Test #1\nSTEP 0: Step 1\n", perform(home, "4\n"))
        assertEquals(mapOf("Step 1" to StepProcessingStatus.Failed), stepStatuses(home))
    }

    @Test
    fun `empty input confirms each step`(@TempDir home: Path) {
        // The printed output is not checked here, only that every recorded status is Passed.
        perform(home, "")
        assertEquals(setOf(StepProcessingStatus.Passed), stepStatuses(home).values.toSet())
    }
}
