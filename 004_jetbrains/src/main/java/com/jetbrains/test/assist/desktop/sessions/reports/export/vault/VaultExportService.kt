/*
 * Uploads a session report to a Vault endpoint as a multipart HTTP POST and turns the response
 * into an export result. The upload needs a zip file on disk: a ZipSessionReport already has one,
 * and any other report is first written to a new temporary zip on the background dispatcher. The
 * request, the status check and the removal of that temporary file then run on the IO dispatcher,
 * so the file exists before it is sent and is deleted only after the request ends.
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
import khttp.KHttp
import khttp.structures.files.FileLike
import org.apache.log4j.Logger
import java.nio.file.Path

class VaultExportService(
    private val backgroundThreadDispatcher: BackgroundThreadDispatcher,
    serializationService: JsonSerializationService,
    private val sessionReportWriter: ZipSessionReportWriter,
    private val persistentFileNameProvider: PersistentFileNameProvider,
    private val ioDispatcher: InputOutputDispatcher
) : SessionReportExportingService<PersistentSessionReport, VaultExportSettings> {

    private val logger = Logger.getLogger(VaultExportService::class.java)

    val id: String = VAULT_SERVICE_ID

    override val name: String = "Vault"

    init {
        // This runs in the constructor, so the serializers are added to the service before any
        // export can run.
        VaultConnectionSettings.addSerializersTo(serializationService)
    }

    override suspend fun exportSessionReport(
        sessionReport: PersistentSessionReport,
        exportInfo: VaultExportSettings,
        exportLifetime: Lifetime,
        progressListener: ProgressListener
    ): ExportResult {
        // A zip report is sent straight from its own source file, with no copy made and nothing
        // deleted afterwards.
        val reportPath: Path = when (sessionReport) {
            is ZipSessionReport -> {
                sessionReport.source
            }
            else -> {
                backgroundThreadDispatcher.execute {
                    // The finally block below deletes this temporary file, whether the upload
                    // succeeds, fails or throws.
                    val filePath = persistentFileNameProvider.newTemporaryFile("zip")

                    sessionReportWriter.write(sessionReport, filePath)

                    filePath
                }
            }
        }

        return ioDispatcher.execute {
            try {
                // The map keys are the form field names the endpoint receives next to the file.
                val params = mapOf(
                    "name" to exportInfo.userName,
                    "email" to exportInfo.userEmail,
                    "comment" to exportInfo.comment
                )

                // The zip is sent in a multipart part named "file".
                val files = listOf(FileLike("file", reportPath))

                val response = KHttp.post(
                    exportInfo.connection.url,
                    data = params,
                    files = files
                )

                // Only status 200 counts as success, so a 201 or any other code is logged and
                // returned as an error carrying the response body.
                when (response.statusCode) {
                    200 -> DefaultExportResult.success(response.text)
                    else -> {
                        logger.error("${response.statusCode}: ${response.text}")
                        DefaultExportResult.error(response.text)
                    }
                }
            } catch (exception: Exception) {
                // Any exception from building or sending the request becomes an error result
                // instead of reaching the caller.
                DefaultExportResult.error(exception) as ExportResult
            } finally {
                // Only the temporary zip made above is deleted; a ZipSessionReport's own source
                // file is kept.
                if (sessionReport !is ZipSessionReport) reportPath.toFile().delete()
            }
        }
    }

}
