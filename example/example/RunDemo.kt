package example

import com.jetbrains.test.CommandLineTestAssistApplication
import com.jetbrains.test.assist.desktop.Assist
import javafx.application.Platform

/** Runs the first test of the demo suite in the desktop program. */
object RunDemoTest {
    @JvmStatic
    fun main(args: Array<String>) {
        // runTestAsync needs a started JavaFX toolkit.
        Platform.startup { Assist.runTestAsync(DemoSuite().testCases.first()) }
    }
}

/** Runs the demo suite in the command line: its current test, the first; the next is never started. */
object RunDemoInCommandLine {
    @JvmStatic
    fun main(args: Array<String>) = CommandLineTestAssistApplication.perform(DemoSuite(), args)
}
