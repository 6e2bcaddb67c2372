/*
 * Checks a session report from ReportFixture from end to end. The screen helper turns a report
 * into what the report screen would list: tests with their status and step statuses, then
 * attachment names. The first test compares that list before and after the report is zipped into a
 * .report file and read back. It also expects a .report file that is not a zip to fail with an
 * IOException, and an attachment to be extracted from the zipped copy. The second test runs the
 * Allure export on the same report and inspects the index.html and the result JSON files it
 * writes.
 */
package com.jetbrains.test.assist.desktop.sessions.reports

import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.model.persistence.DefaultTemporaryFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportSettings
import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import com.jetbrains.test.assist.desktop.viewModels.journaling.AttachmentViewModelFactory
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class SessionReportScreenTest {
    /** What the report screen shows: tests with status, steps with status, attachment names. */
    private fun screen(report: PersistentSessionReport): List<Any> {
        // Only items the builder yields as TestCaseReportViewModel count as tests; any other
        // grouping it returns is dropped before mapping.
        val tests = SessionReportJournalViewModelBuilder().groupByTests2(report.journal).filterIsInstance<TestCaseReportViewModel>()
        val factory = AttachmentViewModelFactory(report, DefaultFileExtractionService(DefaultTemporaryFileNameProvider()), InputOutputDispatcher)
        // Each test becomes a three-item list of title, status text and "step title:status"
        // strings, for example "Log in:Failed". The attachment names of the journal entries follow
        // in journal order, and entries for which the factory returns null are skipped.
        return tests.map { test -> listOf(test.item.title, test.status.toString(), test.steps.map { "${it.item.title}:${it.status}" }) } +
                report.journal.entries.mapNotNull { factory.createIfAttachment(it)?.presentableName }
    }

    @Test
    fun `a written report and its saved report file show the same tests, steps, statuses and attachments`(@TempDir dir: Path) {
        val report = ReportFixture.writeReport(dir)
        val shown = screen(report)
        // The expected values mirror what the fixture writes: two tests, each with its steps,
        // followed by three attachment names in journal order.
        assertEquals(
            listOf(
                listOf("Login", "Fail", listOf("Open the page:Completed", "Log in:Failed")),
                listOf("Logout", "Success", listOf("Press Log out:Completed")),
                "console.log", "screen.png", "the button stays"
            ), shown)

        val saved = dir.resolve("Nightly.report")
        // Writing to a fresh path under the temporary directory gives one zip file, so reading it
        // back must report isCompressed and give a screen equal to the unzipped one.
        ZipSessionReportWriter(ReportFixture.mapper).write(report, saved)
        val reopened = ReportFixture.reader.read(saved)
        assertTrue(reopened.isCompressed)
        assertEquals(shown, screen(reopened))
        // A .report file that is no zip gives the IOException the program warns of.
        assertThrows<IOException> { ReportFixture.reader.read(Files.writeString(dir.resolve("bad.report"), "not a zip")) }

        // Opening an attachment takes it out of the report file, though the captured file is gone.
        val logEntry = reopened.journal.entries.first { (it.data as? FileEntryData)?.path?.fileName == "console.log" }
        // getOrThrow turns a failed extraction into a test failure. The returned path is then read
        // as text, proving that the content survived the zip and not only the name.
        val opened = DefaultFileExtractionService(DefaultTemporaryFileNameProvider())
            .extractFileIfRequired(reopened, logEntry.id, logEntry.data as FileEntryData).getOrThrow()
        assertEquals("error at line 1", opened.readText())
    }

    @Test
    fun `Allure export writes results naming the tests and statuses and the HTML report`(@TempDir dir: Path) = runBlocking {
        val report = ReportFixture.writeReport(dir)
        val target = dir.resolve("allure")
        // Lifetime.eternal means the export is never cancelled, and the empty ProgressListener
        // discards progress updates.
        val result = AllureExportingService(PredefinedTestExecutionStatusesProvider, InputOutputDispatcher)
            .exportSessionReport(report, AllureExportSettings(target), Lifetime.eternal, ProgressListener { _, _ -> })

        assertTrue(result.isOk, result.toString())
        assertTrue(Files.isRegularFile(target.resolve("index.html")))
        // use closes the directory stream that Files.list opens. Only files ending in -result.json
        // are kept, one for each exported test.
        val results = Files.list(target.resolve("json")).use { files -> files.filter { it.toString().endsWith("-result.json") }.toList() }
            .map { it.readText() }
        assertEquals(2, results.size)
        // The checks search the raw JSON text for substrings, so result order and key order don't
        // matter, but the JSON must have no space after the colon. The failing test's result must
        // also mention the console.log attachment.
        assertTrue(results.any { "\"name\":\"Login\"" in it && "\"status\":\"failed\"" in it && "console.log" in it }, results.toString())
        assertTrue(results.any { "\"name\":\"Logout\"" in it && "\"status\":\"passed\"" in it }, results.toString())
    }
}
