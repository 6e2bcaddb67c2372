/*
 * Builds a fixed session report on disk for the tests that need one. A suite of two tests is
 * journaled as a guided session would journal it, written by AsyncSessionReportWriter into a
 * Nightly folder under the given directory, and read back by the shared reader. The mapper,
 * reader, dispatcher and writer are created once and shared by every call. The writer works on a
 * single background thread tied to Lifetime.eternal, so that thread is never shut down. The two
 * functions after the object pull typed entry data and each step's final status out of a report
 * that has been read.
 */
package com.jetbrains.test.assist.desktop.sessions.reports

import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.journaling.attachFile
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.FileSystemSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.persistance.session.filesystem.ZipSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.json.ObjectMapperFactory
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.StepProcessingStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.test.assist.model.sessions.guided.writerFor
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.test
import com.jetbrains.util.concurrent.SingleThreadBackgroundDispatcher
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import java.nio.file.Path

/**
 * A session as a guided session journals it: "Login" fails (step 1 passed, step 2 failed, a log
 * file, a screenshot and a note attached), "Logout" passes. Written to a report folder by the
 * program's writer and read back by its reader.
 */
object ReportFixture {
    val mapper = ObjectMapperFactory.newMapper(PredefinedTestExecutionStatusesProvider)
    /**
     * The unified reader combines a folder reader and a zip reader, both built with the same
     * mapper as the writer.
     */
    val reader = UnifiedSessionReportReader(FileSystemSessionReportReader(mapper), ZipSessionReportReader(mapper))
    val background = SingleThreadBackgroundDispatcher(Lifetime.eternal, "report-test")
    val writer = AsyncSessionReportWriter(mapper, background)

    fun writeReport(dir: Path): PersistentSessionReport {
        val suite = TestSuite("Suite").apply {
            test("Login") { +"Open the page"; -"Log in" }
            test("Logout") { +"Press Log out" }
        }
        // Destructuring takes the first two test cases of the suite.
        val (login, logout) = suite.testCases
        // The attachments are real files that are deleted once the report is written, so readers
        // of the report cannot depend on these originals.
        val log = Files.writeString(dir.resolve("console.log"), "error at line 1")
        val screen = Files.write(dir.resolve("screen.png"), byteArrayOf(1, 2, 3, 4))
        val journal = Journal()
        journal.writerFor(login).apply {
            // zip pairs Login's two steps with Passed and Failed. Each step gets Executing first
            // and then its final status, and stepStatuses later drops the Executing entries.
            for ((step, status) in login.steps.zip(listOf(StepProcessingStatus.Passed, StepProcessingStatus.Failed))) {
                writerFor(step).apply {
                    write(StepProcessingStatusEntryData(StepProcessingStatus.Executing))
                    write(StepProcessingStatusEntryData(status))
                }
            }
            attachFile(log, null)
            attachFile(screen, null)
            write(NoteEntryData("the button stays grey"))
            // The test's own outcome is a two-line summary with the default negative status.
            write(TestExecutionStatusEntryData("Log in fails\nsee the log", PredefinedTestExecutionStatusesProvider.defaultForNegativeOutcome))
        }
        journal.writerFor(logout).apply {
            writerFor(logout.steps.single()).apply {
                write(StepProcessingStatusEntryData(StepProcessingStatus.Executing))
                write(StepProcessingStatusEntryData(StepProcessingStatus.Passed))
            }
            write(TestExecutionStatusEntryData("fine", PredefinedTestExecutionStatusesProvider.defaultForPositiveOutcome))
        }
        // The writer is given only a minimal SessionReport over the journal, with no external
        // connection.
        val live = object : SessionReport {
            override val sessionName = "Nightly"
            override val externalServiceConnection: ConnectionSettings? = null
            override val journal: JournalView = journal
        }
        // runBlocking waits for the asynchronous write, and await yields the written target that
        // the reader then loads.
        val target = runBlocking { writer.writeAsync(live, dir.resolve("Nightly"), true).await() }
        Files.delete(log)
        Files.delete(screen)
        return reader.read(target)
    }
}

/** The entries' data of type [T], in journal order. */
inline fun <reified T> PersistentSessionReport.data(): List<T> = journal.entries.map { it.data }.filterIsInstance<T>()

/** Each step's last status other than Executing, by the step's title. */
fun PersistentSessionReport.stepStatuses(): Map<String, StepProcessingStatus> = journal.entries.filterIsInstance<TestCaseStepJournalEntry>()
    .mapNotNull { entry -> (entry.data as? StepProcessingStatusEntryData)?.stepProcessingStatus?.let { entry.testCaseStep.title to it } }
    .filter { it.second != StepProcessingStatus.Executing }.toMap()
