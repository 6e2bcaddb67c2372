/*
 * Exports a session report to TestRail. exportSessionReport runs export on the I/O dispatcher and
 * turns any exception into an error result. export reads the server's statuses, collects one
 * result per TestRail test from the journal with collectResults, and groups the results by run. It
 * then makes one add_results call per run and uploads each result's files to the result id the
 * server returned. Problems with single statuses or attachments are collected as error messages
 * while the export goes on. The result value lists a link for every run involved, separated by
 * spaces.
 */
package com.jetbrains.integrations.testrail.exports

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.integrations.testrail.TESTRAIL_SERVICE_ID
import com.jetbrains.integrations.testrail.TestRailClient
import com.jetbrains.integrations.testrail.TestRailConnectionSettings
import com.jetbrains.integrations.testrail.TestRailStatusesProvider
import com.jetbrains.integrations.testrail.exports.settings.TestRailExportSettings
import com.jetbrains.integrations.testrail.imports.TestRailMetadata
import com.jetbrains.integrations.testrail.long
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingService
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.isNegative
import com.jetbrains.test.assist.model.sessions.guided.controllers.isPositive
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import com.jetbrains.util.concurrent.InputOutputDispatcher
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Sends a session report's results back to the TestRail run its tests were imported from: for each
 * test with a status in the journal, one result (the last status given, its summary as the comment),
 * then the test's enabled file attachments to that result. A status maps to the server's status of
 * the same name or label; otherwise a positive outcome (by [statusesProvider]) is `passed`, a
 * negative one `failed`, and any other `retest`.
 */
class TestRailExportService(
    val serializationService: JsonSerializationService,
    val connectionsService: ConnectionsService,
    private val statusesProvider: AvailableTestExecutionStatusesProvider,
    private val ioDispatcher: InputOutputDispatcher
) : SessionReportExportingService<SessionReport, TestRailExportSettings> {

    override val id: String = TESTRAIL_SERVICE_ID

    override val name: String = "Export to TestRail"

    /**
     * Registering the TestRail serializers lets saved connections of this type be decoded once
     * this service exists.
     */
    init {
        TestRailConnectionSettings.addSerializersTo(serializationService)
    }

    /**
     * One result to send: the TestRail test and run ids read from the test case's metadata, the
     * last status and its summary, and the files gathered for the test.
     */
    private class TestResult(val testId: Long, val runId: Long, val status: TestExecutionStatus, val comment: String) {
        val attachments = ArrayList<Pair<JournalEntry, FileEntryData>>()
    }

    override suspend fun exportSessionReport(
        sessionReport: SessionReport,
        exportInfo: TestRailExportSettings,
        exportLifetime: Lifetime,
        progressListener: ProgressListener
    ): ExportResult = ioDispatcher.execute {
        // Any exception, for example a TestRailException from a call, becomes an error result;
        // results already posted for earlier runs remain on the server.
        try {
            export(sessionReport, exportInfo.connection, exportLifetime, progressListener)
        } catch (e: Exception) {
            DefaultExportResult.error(e)
        }
    }

    private fun export(
        report: SessionReport,
        connection: TestRailConnectionSettings,
        lifetime: Lifetime,
        progressListener: ProgressListener
    ): ExportResult {
        val client = TestRailClient(connection)
        // The statuses are fetched once per export and used to map every result.
        val serverStatuses = TestRailStatusesProvider(client.getList("get_statuses", "statuses"))
        val results = collectResults(report)
        if (results.isEmpty()) return DefaultExportResult.error("No test of \"${report.sessionName}\" has a TestRail test and a status")
        val errors = ArrayList<String>()
        // groupBy keeps the runs in the order their first result appears, so the calls and the
        // links follow that order.
        val runs = results.groupBy { it.runId }
        var done = 0
        var exported = 0
        for ((runId, runResults) in runs) {
            // Cancellation is checked only between runs; a run's results and attachments, once
            // started, are all sent.
            if (!lifetime.isAlive) return DefaultExportResult.cancelled()
            // The ratio counts results, not runs: with 10 results in runs of 4 and 6, the reports
            // read 0.0, then 0.4, then 1.0 at the end.
            progressListener.onProgress(done.toDouble() / results.size, "Adding ${runResults.size} results to run R$runId")
            done += runResults.size
            val sent = runResults.mapNotNull { result ->
                val statusId = statusId(result.status, serverStatuses)
                // A result without a server status is left out of the request and reported by its
                // test id.
                if (statusId == null) errors += "T${result.testId}: TestRail has no status for \"${result.status.name}\""
                statusId?.let { result to it }
            }
            // A run left with nothing to send makes no call, but its link still appears in the
            // result value.
            if (sent.isEmpty()) continue
            val body = mapOf("results" to sent.map { (result, statusId) ->
                mapOf("test_id" to result.testId, "status_id" to statusId, "comment" to result.comment)
            })
            // The answer is read as an array of result objects. A response of any other shape
            // throws, and the whole export then ends as an error.
            val added = client.post("add_results/$runId", body).asJsonArray.map { it.asJsonObject }
            exported += sent.size
            for ((result, _) in sent) {
                // Each test id occurs at most once, because collectResults keys the results by
                // test id. A test whose id is not in the answer gets none of its files uploaded.
                val resultId = added.lastOrNull { it.long("test_id") == result.testId }?.long("id") ?: continue
                for ((entry, file) in result.attachments) {
                    // A failed upload is recorded and the remaining files are still tried.
                    try {
                        withAttachment(report, entry, file) { client.postAttachment("add_attachment_to_result/$resultId", it, file.path.fileName) }
                    } catch (e: Exception) {
                        errors += "${file.path.fileName} cannot be attached to T${result.testId}: ${e.message}"
                    }
                }
            }
        }
        progressListener.onProgress(1.0, "Added $exported results")
        val links = runs.keys.joinToString(" ") { "${connection.url.trimEnd('/')}/index.php?/runs/view/$it" }
        // Any recorded error message makes the result not ok, even when most results were sent.
        return DefaultExportResult(resultValue = links, errorMessages = errors)
    }

    /** The last status of each TestRail test in the journal, with the files attached to the test and its steps. */
    private fun collectResults(report: SessionReport): List<TestResult> {
        // A later status of the same test replaces the earlier one, including its run id and
        // comment, but keeps the test's first position in the map.
        val results = LinkedHashMap<Long, TestResult>()
        // Files are gathered apart and matched after the loop, so a file logged before the test's
        // status still goes with it. Files of a test that never gets a status are dropped.
        val files = ArrayList<Triple<Long, JournalEntry, FileEntryData>>()
        for (entry in report.journal.entries) {
            val testCase: TestCaseDescriptor = (entry as? TestCaseJournalEntry)?.testCase
                ?: (entry as? TestCaseStepJournalEntry)?.testCase ?: continue
            // Entries whose test case has no numeric TestRail test id or run id, for example cases
            // not imported from TestRail, are skipped.
            val testId = testCase.metadata[TestRailMetadata.TEST_ID]?.toLongOrNull() ?: continue
            val runId = testCase.metadata[TestRailMetadata.RUN_ID]?.toLongOrNull() ?: continue
            when (val data = entry.data) {
                is TestExecutionStatusEntryData ->
                    results[testId] = TestResult(testId, runId, data.testExecutionStatus, data.summaryMessage)
                is FileEntryData -> if (data.isEnabled.value) files += Triple(testId, entry, data)
            }
        }
        for ((testId, entry, data) in files) results[testId]?.attachments?.add(entry to data)
        return results.values.toList()
    }

    /**
     * Status mapping. A server status of the same name or label wins unless it is the untested
     * status. Otherwise the outcome decides: for example, a custom positive status "Works" maps to
     * the id of "passed". A server without "retest", or without the chosen fallback, gives null,
     * and the caller reports it.
     */
    private fun statusId(status: TestExecutionStatus, server: TestRailStatusesProvider): Long? {
        val byName = server.find(status.name)?.takeUnless { it.isUntested }
        val mapped = byName ?: when {
            status.isPositive(statusesProvider) -> server.find("passed")
            status.isNegative(statusesProvider) -> server.find("failed")
            else -> server.find("retest")
        }
        return mapped?.statusId
    }

    /** A stored report hands out its copy of the file; a live one has it at its source path. */
    private fun withAttachment(report: SessionReport, entry: JournalEntry, file: FileEntryData, upload: (Path) -> Unit) {
        // A live report's file that no longer exists at its source path is skipped without an
        // error.
        if (report is PersistentSessionReport) report.attachment(entry.id, file.path.fileName, upload)
        else Paths.get(file.path.sourcePath).takeIf { Files.exists(it) }?.let(upload)
    }
}
