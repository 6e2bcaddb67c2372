/*
 * Uploads a session report to a vault endpoint as a zip file. A report that is already a zip is
 * sent from its own source path; any other report is first written to a new temporary zip on the
 * background dispatcher. The upload is a multipart POST on the I/O dispatcher with the name, email
 * and comment as form fields, and the HTTP status decides between a success and an error result.
 * Temporary zips are deleted afterwards, while a report's own zip is left in place.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingService
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.persistance.session.filesystem.ZipSessionReport
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import khttp.structures.files.FileLike
import org.apache.log4j.Logger
import java.nio.file.Path

class VaultExportService(
    private val backgroundThreadDispatcher: BackgroundThreadDispatcher,
    serializationService: JsonSerializationService,
    private val sessionReportWriter: ZipSessionReportWriter,
    private val persistentFileNameProvider: PersistentFileNameProvider,
    private val ioDispatcher: InputOutputDispatcher,
) : SessionReportExportingService<PersistentSessionReport, VaultExportSettings> {

    private val logger = Logger.getLogger(VaultExportService::class.java)

    override val id: String = VAULT_SERVICE_ID
    override val name: String = "Vault"

    init {
        // Registers the serializers for VaultConnectionSettings on the shared serialization
        // service when this exporter is constructed.
        VaultConnectionSettings.addSerializersTo(serializationService)
    }

    override suspend fun exportSessionReport(
        sessionReport: PersistentSessionReport,
        exportInfo: VaultExportSettings,
        exportLifetime: Lifetime,
        progressListener: ProgressListener,
    ): ExportResult {
        val sessionReportZipFile: Path = if (sessionReport is ZipSessionReport) {
            sessionReport.source
        } else {
            backgroundThreadDispatcher.execute {
                val tempZipPath = persistentFileNameProvider.newTemporaryFile(extension = "zip")
                sessionReportWriter.write(sessionReport, tempZipPath)
                tempZipPath
            }
        }

        return ioDispatcher.execute {
            try {

                val requestData =
                    mapOf(
                        "name" to exportInfo.userName,
                        "email" to exportInfo.userEmail,
                        "comment" to exportInfo.comment
                    )
                val filesToSend = listOf(FileLike("file", sessionReportZipFile))
                val response =
                    khttp.post(
                        url = exportInfo.connection.url,
                        data = requestData,
                        files = filesToSend
                    )
                // Only status 200 counts as success, with the response body as the result. Any
                // other status, including other 2xx codes such as 201, is logged and returned as
                // an error carrying the body.
                when (response.statusCode) {
                    200 -> {
                        return@execute DefaultExportResult.success(response.text)
                    }
                    else -> {
                        logger.error("${response.statusCode}: ${response.text}")
                        return@execute DefaultExportResult.error(response.text)
                    }
                }
            } catch (ex: Exception) {
                // Exceptions from the request become error results instead of propagating out of
                // the export.
                return@execute DefaultExportResult.error(ex)
            } finally {
                // This runs after success, error status or exception alike, so the temporary zip
                // is removed on every path. The same ZipSessionReport check keeps a report's own
                // file from being deleted.
                if (sessionReport !is ZipSessionReport) sessionReportZipFile.toFile().delete()
            }
        }

    }

}
