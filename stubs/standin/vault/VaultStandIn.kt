// Stand-in for the real Vault report-upload server, written for this project's tests and local runs.
// It serves only the call the project's code makes (VaultExportService: one multipart/form-data
// POST with form fields name, email, comment and the session report as file part "file"), plus a
// GET that returns an uploaded file so the URL it answers with can be opened:
//   POST <any path> (default /sa/files)  -> stores the file, 200 text/plain: http://<host>:<port>/sa/files/<id>/<fileName>
//                                           no "file" part or bad body -> 400 text/plain; non-multipart Content-Type -> 415
//   GET  <any path>/<id>/<fileName>      -> the stored bytes (404 if unknown)
// Uploads are written to the data folder (<dir>/<id>/<fileName> + <dir>/<id>/upload.json) and
// recorded in memory; uploads already in the folder are loaded again at start.
// Multipart parsing: Multipart.kt (own small parser). No authentication, like the client.
package standin.vault

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** One recorded upload. [path] is the stored file; [url] is what the POST answered. */
data class Upload(
    val id: String,
    val name: String?,
    val email: String?,
    val comment: String?,
    val fileName: String,
    val contentType: String?,
    val size: Long,
    val path: Path,
    val url: String,
    /** Path the POST was sent to. */
    val requestPath: String,
    /** Every text field of the form, including name/email/comment. */
    val fields: Map<String, String>,
    val receivedAt: Long,
) {
    fun bytes(): ByteArray = Files.readAllBytes(path)
}

/** On-disk record, stored next to the file as upload.json (paths as strings for Gson). */
private data class UploadRecord(
    val id: String, val name: String?, val email: String?, val comment: String?, val fileName: String,
    val contentType: String?, val size: Long, val storedFile: String, val url: String, val requestPath: String,
    val fields: Map<String, String>?, val receivedAt: Long,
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
    private val port: Int = 0,
    val dir: Path,
    val uploadPath: String = DEFAULT_UPLOAD_PATH,
    private val host: String = "127.0.0.1",
) : AutoCloseable {

    companion object {
        const val DEFAULT_PORT = 8112
        const val DEFAULT_UPLOAD_PATH = "/sa/files"
        private const val MAX_FIELD_BYTES = 1024 * 1024
    }

    private val normalizedUploadPath = "/" + uploadPath.trim('/')
    private val uploadList = CopyOnWriteArrayList<Upload>()
    private val gson = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    @Volatile
    var actualPort: Int = -1
        private set

    /** Base url, e.g. http://127.0.0.1:8112 */
    val url: String get() = "http://$host:$actualPort"

    /** The url to configure as the Vault connection url, e.g. http://127.0.0.1:8112/sa/files */
    val uploadUrl: String get() = url + normalizedUploadPath

    val uploads: List<Upload> get() = uploadList.toList()

    fun upload(id: String): Upload? = uploadList.firstOrNull { it.id == id }

    /** Forgets recorded uploads (files stay on disk). */
    fun clear() = uploadList.clear()

    fun start(): Int {
        check(server == null) { "already started" }
        Files.createDirectories(dir)
        loadExisting()
        val s = HttpServer.create(InetSocketAddress(host, port), 0)
        s.createContext("/") { ex -> handle(ex) }
        val ex = Executors.newCachedThreadPool { r -> Thread(r, "vault-standin").apply { isDaemon = true } }
        s.executor = ex
        s.start()
        server = s
        executor = ex
        actualPort = s.address.port
        return actualPort
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    override fun close() = stop()

    // ---------------------------------------------------------------- HTTP

    private class HttpError(val status: Int, message: String) : Exception(message)

    private fun handle(ex: HttpExchange) {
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
                size = size,
                path = stored,
                url = "http://$hostHeader$normalizedUploadPath/$id/${encode(storedName)}",
                requestPath = ex.requestURI.rawPath,
                fields = fields.toMap(),
                receivedAt = System.currentTimeMillis(),
            )
            Files.writeString(uploadDir.resolve("upload.json"), gson.toJson(upload.toRecord()))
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
        ex.responseHeaders.set("Content-Disposition", "attachment; filename*=UTF-8''${encode(upload.fileName)}")
        if (ex.requestMethod.equals("HEAD", ignoreCase = true)) {
            ex.sendResponseHeaders(200, -1)
            return
        }
        val size = Files.size(upload.path)
        ex.sendResponseHeaders(200, if (size == 0L) -1 else size)
        if (size > 0) ex.responseBody.use { out -> Files.copy(upload.path, out) }
    }

    private fun sendText(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray(StandardCharsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "text/plain; charset=utf-8")
        if (ex.requestMethod.equals("HEAD", ignoreCase = true)) {
            ex.sendResponseHeaders(status, -1); return
        }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    // ---------------------------------------------------------------- storage

    private fun Upload.toRecord() = UploadRecord(id, name, email, comment, fileName, contentType, size,
        path.fileName.toString(), url, requestPath, fields, receivedAt)

    private fun loadExisting() {
        uploadList.clear()
        val loaded = ArrayList<Upload>()
        Files.newDirectoryStream(dir).use { dirs ->
            for (d in dirs) {
                val meta = d.resolve("upload.json")
                if (!Files.isRegularFile(meta)) continue
                val r = runCatching { gson.fromJson(Files.readString(meta), UploadRecord::class.java) }.getOrNull() ?: continue
                val file = d.resolve(r.storedFile)
                if (!Files.isRegularFile(file)) continue
                loaded += Upload(r.id, r.name, r.email, r.comment, r.fileName, r.contentType, r.size, file, r.url,
                    r.requestPath, r.fields ?: emptyMap(), r.receivedAt)
            }
        }
        uploadList.addAll(loaded.sortedBy { it.receivedAt })
    }

    private fun safeFileName(s: String): String {
        val cleaned = s.replace(Regex("[\\u0000-\\u001f/\\\\:*?\"<>|]"), "_").trim().take(200)
        return if (cleaned.isEmpty() || cleaned == "." || cleaned == ".." || cleaned == "upload.json") "file" else cleaned
    }

    private fun encode(s: String) = URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20")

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

private fun setting(args: Map<String, String>, key: String, sysProp: String, env: String): String? =
    args[key] ?: System.getProperty(sysProp) ?: System.getenv(env)

/**
 * Command line: `[port] [dataDir] [--port=N] [--data=DIR] [--path=/sa/files] [--host=127.0.0.1]`
 * Also read (when not on the command line) from system properties standin.vault.{port,data,path,host}
 * or environment variables VAULT_STANDIN_{PORT,DATA,PATH,HOST}.
 * Defaults: port 8112, a new temp folder, path /sa/files, host 127.0.0.1.
 */
fun main(args: Array<String>) {
    val named = args.filter { it.startsWith("--") && it.contains('=') }
        .associate { it.removePrefix("--").substringBefore('=') to it.substringAfter('=') }
    val positional = args.filterNot { it.startsWith("--") }
    val port = (positional.getOrNull(0) ?: setting(named, "port", "standin.vault.port", "VAULT_STANDIN_PORT"))
        ?.toInt() ?: VaultStandIn.DEFAULT_PORT
    val dir = (positional.getOrNull(1) ?: setting(named, "data", "standin.vault.data", "VAULT_STANDIN_DATA"))
        ?.let { Paths.get(it) } ?: Files.createTempDirectory("vault-standin")
    val path = setting(named, "path", "standin.vault.path", "VAULT_STANDIN_PATH") ?: VaultStandIn.DEFAULT_UPLOAD_PATH
    val host = setting(named, "host", "standin.vault.host", "VAULT_STANDIN_HOST") ?: "127.0.0.1"

    val server = VaultStandIn(port, dir, path, host)
    server.start()
    val stopped = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop(); stopped.countDown() })
    println("Vault stand-in listening; upload url: ${server.uploadUrl}")
    println("  data: ${dir.toAbsolutePath()} (${server.uploads.size} earlier upload(s) loaded)")
    println("Ctrl-C to stop.")
    stopped.await(Long.MAX_VALUE, TimeUnit.DAYS)
}
