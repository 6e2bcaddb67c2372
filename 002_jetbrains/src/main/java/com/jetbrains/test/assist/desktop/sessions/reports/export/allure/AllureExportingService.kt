package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingService
import com.jetbrains.test.assist.desktop.sessions.reports.processing.processEntries
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.fileName
import com.jetbrains.test.assist.model.journaling.sourcePath
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

import io.qameta.allure.ConfigurationBuilder
import io.qameta.allure.ReportGenerator
import java.io.File
import java.nio.file.Files
import java.util.IdentityHashMap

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
  ): DefaultExportResult {
    // Writing results and generating the report both block on file I/O, so the whole export runs
    // on the I/O dispatcher.
    return ioDispatcher.execute {
      val targetDirectory = exportInfo.targetDirectory
      // Raw Allure JSON results go into a subdirectory; the report is generated into the target directory
      val rawDataPath = targetDirectory.resolve("json")

      // A saved report's attachments are taken out of the report itself, so the export does not
      // need the files the session once captured.
      val attachmentsFolder = Files.createTempDirectory("allure-attachments")
      val extracted = IdentityHashMap<FileEntryData, File>()
      if (sessionReport is PersistentSessionReport) {
        sessionReport.journal.entries.forEach { entry ->
          val data = entry.data as? FileEntryData ?: return@forEach
          val target = Files.createDirectories(attachmentsFolder.resolve("${entry.id}")).resolve(data.fileName)
          runCatching { sessionReport.extractAttachment(entry.id, data.fileName, target) }
            .onSuccess { extracted[data] = target.toFile() }
        }
      }

      val allureReportBuilder = AllureReportBuilder(rawDataPath, executionStatusesProvider) { extracted[it] ?: File(it.sourcePath) }
      allureReportBuilder.processEntries(sessionReport)
      // Runs only after processEntries has filled the builder; otherwise no results would be
      // written.
      allureReportBuilder.writeJsonData()
      attachmentsFolder.toFile().deleteRecursively()

      val configuration = ConfigurationBuilder().useDefault().build()

      val generator = ReportGenerator(configuration)
      // Reads results from rawDataPath and writes the report into targetDirectory, the parent of
      // rawDataPath.
      generator.generate(targetDirectory, rawDataPath)

      DefaultExportResult()
    }
  }
}
