/*
 * Exports a session report as an Allure report on the I/O dispatcher. An AllureReportBuilder turns
 * the report's journal entries into Allure result files under the "json" subdirectory. Allure's
 * ReportGenerator then reads those files and builds the report in the target directory. Results
 * must be fully written before generation starts, because generation reads them from disk.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingService
import com.jetbrains.test.assist.desktop.sessions.reports.processing.processEntries
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import io.qameta.allure.ConfigurationBuilder
import io.qameta.allure.ReportGenerator
import io.qameta.allure.core.Configuration

class AllureExportingService(
    private val executionStatusesProvider: AvailableTestExecutionStatusesProvider,
    private val ioDispatcher: InputOutputDispatcher
) : SessionReportExportingService<SessionReport, AllureExportSettings> {

    override val id: String = ALLURE_SERVICE_ID

    override val name: String = "allure"

    override suspend fun exportSessionReport(
        sessionReport: SessionReport,
        exportInfo: AllureExportSettings,
        exportLifetime: Lifetime,
        progressListener: ProgressListener
    ) = ioDispatcher.execute {

        // Raw Allure results go into the "json" subdirectory, the generated report into the target directory
        val targetDirectory = exportInfo.targetDirectory
        val rawDataPath = targetDirectory.resolve("json")

        val allureReportBuilder = AllureReportBuilder(rawDataPath, executionStatusesProvider)
        // Collects test and step results in memory; attachments are written to rawDataPath as
        // entries arrive.
        allureReportBuilder.processEntries(sessionReport)
        // Results reach disk only here, so this must follow processEntries and precede generate.
        allureReportBuilder.writeJsonData()

        // The report uses Allure's default configuration, with no extra plugins or options set
        // here.
        val configuration: Configuration = ConfigurationBuilder().useDefault().build()
        val generator = ReportGenerator(configuration)
        generator.generate(targetDirectory, rawDataPath)

        DefaultExportResult()
    }
}
