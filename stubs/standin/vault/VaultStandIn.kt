// Stand-in for the real Vault report-upload server, written for this project's tests and local runs.
// It serves only the call the project's code makes (VaultExportService: one multipart/form-data
// POST with form fields name, email, comment and the session report as file part "file"), plus a
// GET that returns an uploaded file so the URL it answers with can be opened:
//   POST <any path> (default /sa/files)  -> stores the file, 200 text/plain: http://<host>:<port>/sa/files/<id>/<fileName>
//                                           no "file" part or bad body -> 400 text/plain; non-multipart Content-Type -> 415
//   GET  <any path>/<id>/<fileName>      -> the stored bytes (404 if unknown)
// Uploads are written to the data folder (<dir>/<id>/<fileName>) and recorded in memory.
// Multipart parsing: ../Multipart.kt (own small parser); the HTTP server: ../StandInServer.kt.
// No authentication, like the client.
package standin.vault

import com.sun.net.httpserver.HttpExchange
import standin.MultipartException
import standin.MultipartReader
import standin.StandInServer
import standin.namedOptions
import standin.percentEncoded
import standin.parseHeaderParams
import standin.runUntilStopped
import java.io.OutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** One recorded upload. [path] is the stored file; [url] is what the POST answered. */
data class Upload(
    val id: String,
    val name: String?,
    val email: String?,
    val comment: String?,
    val fileName: String,
    val contentType: String?,
    val path: Path,
    val url: String,
)

/**
 * In-JVM Vault stand-in. Usage from a test:
 * ```
 * val vault = VaultStandIn(dir = tempDir).also { it.start() }
 * // connection url = vault.uploadUrl   (http://127.0.0.1:<port>/sa/files)
 * vault.uploads.single().fileName; vault.stop()
 * ```
 * @param port port to bind, 0 = any free port ([start] returns the actual one)
 * @param dir data folder for the uploaded files (created if missing)
 * @param uploadPath path reported in [uploadUrl] and used in the answered file URLs; POSTs to any path are accepted
 */
class VaultStandIn(
    port: Int = 0,
    val dir: Path,
    val uploadPath: String = DEFAULT_UPLOAD_PATH,
    host: String = "127.0.0.1",
) : StandInServer(port, host, "vault-standin") {

    companion object {
        const val DEFAULT_PORT = 8112
        const val DEFAULT_UPLOAD_PATH = "/sa/files"
        private const val MAX_FIELD_BYTES = 1024 * 1024
    }

    private val normalizedUploadPath = "/" + uploadPath.trim('/')
    private val uploadList = CopyOnWriteArrayList<Upload>()

    /** The url to configure as the Vault connection url, e.g. http://127.0.0.1:8112/sa/files */
    val uploadUrl: String get() = url + normalizedUploadPath

    val uploads: List<Upload> get() = uploadList.toList()

    // ---------------------------------------------------------------- HTTP

    private class HttpError(val status: Int, message: String) : Exception(message)

    override fun handle(ex: HttpExchange) {
        try {
            when (ex.requestMethod.uppercase()) {
                "POST", "PUT" -> {
                    val upload = receive(ex)
                    sendText(ex, 200, upload.url)
                }
                "GET", "HEAD" -> download(ex)
                else -> throw HttpError(405, "Method ${ex.requestMethod} not allowed")
            }
        } catch (e: HttpError) {
            sendText(ex, e.status, e.message ?: "error")
        } catch (e: MultipartException) {
            sendText(ex, 400, "Malformed multipart body: ${e.message}")
        } catch (e: Exception) {
            sendText(ex, 500, "Internal error: $e")
        } finally {
            ex.close()
        }
    }

    private fun receive(ex: HttpExchange): Upload {
        val contentType = ex.requestHeaders.getFirst("Content-Type")
            ?: throw HttpError(400, "Content-Type multipart/form-data expected")
        if (!contentType.trim().lowercase().startsWith("multipart/"))
            throw HttpError(415, "Content-Type multipart/form-data expected, got $contentType")
        val boundary = parseHeaderParams(contentType)["boundary"]?.takeIf { it.isNotEmpty() }
            ?: throw HttpError(400, "multipart Content-Type without boundary")

        val id = UUID.randomUUID().toString().replace("-", "").take(12)
        val uploadDir = dir.resolve(id)
        Files.createDirectories(uploadDir)
        val tempFile = Files.createTempFile(uploadDir, "upload", ".part")
        val fields = LinkedHashMap<String, String>()
        var fileName: String? = null
        var fileType: String? = null
        var fileSeen = false
        try {
            MultipartReader(ex.requestBody, boundary).read { part ->
                when {
                    part.name == "file" && !fileSeen -> {
                        fileSeen = true
                        fileName = part.fileName
                        fileType = part.contentType
                        Files.newOutputStream(tempFile)
                    }
                    part.fileName != null -> null                   // other file parts: ignored
                    part.name != null -> FieldSink(MAX_FIELD_BYTES) { bytes ->
                        fields[part.name!!] = String(bytes, part.charset)
                    }
                    else -> null
                }
            }
            val size = Files.size(tempFile)
            if (!fileSeen || (fileName.isNullOrEmpty() && size == 0L))
                throw HttpError(400, "Missing file part 'file' in multipart/form-data request")
            val storedName = safeFileName(fileName?.substringAfterLast('/')?.substringAfterLast('\\') ?: "file")
            val stored = uploadDir.resolve(storedName)
            Files.move(tempFile, stored, StandardCopyOption.REPLACE_EXISTING)
            val hostHeader = ex.requestHeaders.getFirst("Host")?.takeIf { it.isNotBlank() } ?: "$host:$actualPort"
            val upload = Upload(
                id = id,
                name = fields["name"],
                email = fields["email"],
                comment = fields["comment"],
                fileName = storedName,
                contentType = fileType,
                path = stored,
                url = "http://$hostHeader$normalizedUploadPath/$id/${percentEncoded(storedName)}",
            )
            uploadList += upload
            return upload
        } catch (e: Exception) {
            Files.deleteIfExists(tempFile)
            runCatching { Files.delete(uploadDir) }   // only if empty
            throw e
        }
    }

    private fun download(ex: HttpExchange) {
        val segments = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.replace("+", "%2B"), StandardCharsets.UTF_8) }
        if (segments.size < 2) {
            sendText(ex, 200, "Vault stand-in. POST multipart/form-data (fields name, email, comment; file part 'file') to $uploadUrl\n" +
                "${uploadList.size} upload(s) recorded.")
            return
        }
        val upload = uploadList.firstOrNull { it.id == segments[segments.size - 2] && it.fileName == segments.last() }
            ?: throw HttpError(404, "Not found: ${ex.requestURI.rawPath}")
        if (!Files.exists(upload.path)) throw HttpError(404, "File gone: ${upload.fileName}")
        ex.responseHeaders.set("Content-Type", upload.contentType ?: "application/octet-stream")
        ex.responseHeaders.set("Content-Disposition", "attachment; filename*=UTF-8''${percentEncoded(upload.fileName)}")
        if (ex.requestMethod.equals("HEAD", ignoreCase = true)) {
            ex.sendResponseHeaders(200, -1)
            return
        }
        val size = Files.size(upload.path)
        ex.sendResponseHeaders(200, if (size == 0L) -1 else size)
        if (size > 0) ex.responseBody.use { out -> Files.copy(upload.path, out) }
    }

    private fun sendText(ex: HttpExchange, status: Int, text: String) {
        ex.responseHeaders.set("Content-Type", "text/plain; charset=utf-8")
        sendBytes(ex, status, text.toByteArray(StandardCharsets.UTF_8))
    }

    // ---------------------------------------------------------------- storage

    private fun safeFileName(s: String): String {
        val cleaned = s.replace(Regex("[\\u0000-\\u001f/\\\\:*?\"<>|]"), "_").trim().take(200)
        return if (cleaned.isEmpty() || cleaned == "." || cleaned == "..") "file" else cleaned
    }

    /** Collects a text field, refusing more than [limit] bytes. */
    private class FieldSink(private val limit: Int, private val done: (ByteArray) -> Unit) : OutputStream() {
        private val buffer = java.io.ByteArrayOutputStream()
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) {
            if (buffer.size() + len > limit) throw HttpError(413, "form field larger than $limit bytes")
            buffer.write(b, off, len)
        }
        override fun close() = done(buffer.toByteArray())
    }
}

/**
 * Command line: `[port] [dataDir] [--port=N] [--data=DIR] [--path=/sa/files] [--host=127.0.0.1]`
 * Defaults: port 8112, a new temp folder, path /sa/files, host 127.0.0.1.
 */
fun main(args: Array<String>) {
    val named = namedOptions(args)
    val positional = args.filterNot { it.startsWith("--") }
    val port = (positional.getOrNull(0) ?: named["port"])?.toInt() ?: VaultStandIn.DEFAULT_PORT
    val dir = (positional.getOrNull(1) ?: named["data"])?.let { Paths.get(it) } ?: Files.createTempDirectory("vault-standin")
    val path = named["path"] ?: VaultStandIn.DEFAULT_UPLOAD_PATH
    val host = named["host"] ?: "127.0.0.1"

    val server = VaultStandIn(port, dir, path, host)
    server.start()
    println("Vault stand-in listening; upload url: ${server.uploadUrl}")
    println("  data: ${dir.toAbsolutePath()}")
    println("Ctrl-C to stop.")
    runUntilStopped(server)
}
