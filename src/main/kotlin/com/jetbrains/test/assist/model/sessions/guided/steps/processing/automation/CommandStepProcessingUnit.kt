/*
 * Runs an execute-command step as an external process and journals the command before launching
 * it. enter does not wait for the process to finish. It closes the process's stdin at once and
 * drains stdout and stderr on daemon threads, so the child cannot block on a full pipe. A launch
 * failure is written to the journal instead of being thrown.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.automation

import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.processing.journaling.writeMessage
import com.jetbrains.test.steps.processing.GeneralStepProcessingUnit
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.ExecuteCommandStep
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.concurrent.thread

class CommandStepProcessingUnit : GeneralStepProcessingUnit {

    override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        step as ExecuteCommandStep
        val command = step.getCommandToRun()
        try {
            journalWriter.writeMessage("""Step "${step.title}": command "$command"""")
            // Runtime.exec(String) splits the command on whitespace with no shell quoting.
            val process = Runtime.getRuntime().exec(command)
            process.outputStream.close()
            drain(process.inputStream)
            drain(process.errorStream)
        }
        catch (ioe: IOException) {
            journalWriter.writeMessage("""Step "${step.title}": command "$command" failed with message: "${ioe.message}""")
        }
    }

    override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        return
    }

    override fun isAcceptable(step: TestCaseStep): Boolean {
        return step is ExecuteCommandStep
    }

    private fun drain(stream: InputStream) {
        thread(isDaemon = true) {
            try {
                // Output is discarded, and a read error is swallowed because nothing consumes it.
                stream.use { it.transferTo(OutputStream.nullOutputStream()) }
            } catch (ignored: IOException) {
            }
        }
    }

}
