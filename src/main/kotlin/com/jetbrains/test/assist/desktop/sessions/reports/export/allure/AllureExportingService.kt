/*
 * Exports a saved session report as an Allure report, doing all work on the IO dispatcher. It maps
 * each journal entry's data to its id, then feeds the report's entries through an
 * AllureReportBuilder that writes raw JSON results into a json subdirectory. After that, it runs
 * the Allure generator over that subdirectory and writes the report into the target directory. The
 * builder must write its JSON before generation starts, because the generator reads the results
 * from that subdirectory.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.model.persistence.DefaultTemporaryFileNameProvider
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingService
import com.jetbrains.test.assist.desktop.sessions.reports.processing.processEntries
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.util.concurrent.InputOutputDispatcher

import io.qameta.allure.ConfigurationBuilder
import io.qameta.allure.ReportGenerator
import java.util.IdentityHashMap

class AllureExportingService(
  private val executionStatusesProvider: AvailableTestExecutionStatusesProvider,
  private val ioDispatcher: InputOutputDispatcher
) : SessionReportExportingService<SessionReport, AllureExportSettings> {
  override val id: String = ALLURE_SERVICE_ID
  override val name: String = "allure"
  private val fileExtractionService = DefaultFileExtractionService(DefaultTemporaryFileNameProvider())
  override suspend fun exportSessionReport(
    sessionReport: SessionReport,
    exportInfo: AllureExportSettings,
    exportLifetime: Lifetime,
    progressListener: ProgressListener
  ): DefaultExportResult {
    return ioDispatcher.execute {
      val targetDirectory = exportInfo.targetDirectory
      // Raw Allure JSON results go into a subdirectory; the report is generated into the target directory
      val rawDataPath = targetDirectory.resolve("json")

      // A saved report's attachments are taken out of the report itself, so the export does not
      // need the files the session once captured.
      val entryIds = IdentityHashMap<JournalEntryData, Long>()
      // The map is keyed by identity, so two equal data objects from different entries each keep
      // their own id. getValue below throws if the builder asks for data that is not from this
      // journal.
      sessionReport.journal.entries.forEach { entryIds[it.data] = it.id }
      val allureReportBuilder = AllureReportBuilder(rawDataPath, executionStatusesProvider) {
        // Called for each attachment the builder needs; a failed extraction is rethrown by
        // getOrThrow and aborts the whole export.
        fileExtractionService.extractFileIfRequired(sessionReport, entryIds.getValue(it), it).getOrThrow().toFile()
      }
      allureReportBuilder.processEntries(sessionReport)
      allureReportBuilder.writeJsonData()

      // Uses the default Allure configuration; nothing from the export settings changes it.
      val configuration = ConfigurationBuilder().useDefault().build()

      val generator = ReportGenerator(configuration)
      generator.generate(targetDirectory, rawDataPath)

      DefaultExportResult()
    }
  }
}
