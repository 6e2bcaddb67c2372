// Stand-in for the real YouTrack issue-tracker server, written for this project's tests and local runs.
// It serves only the calls the project's code makes (see YouTrackClient and the
// "open issue" hyperlink of the UI):
//   GET  /api/admin/projects                  -> JSON array of {id, name, shortName}
//   POST /api/issues                          -> creates an issue, answers the issue object
//   GET  /api/issues/{id or idReadable}       -> the issue object
//   POST /api/issues/{id}/attachments         -> body {"name", "base64Content":"data:<mime>;base64,<...>"}, answers a JSON object
//   GET  /issue/{idReadable}                  -> small HTML page for a browser (no token needed)
//   GET  /issue/{idReadable}/attachments/{n}  -> bytes of the n-th attachment (linked from that page)
// Every /api/ call needs "Authorization: Bearer <token>" (wrong or missing -> 401). The "fields" and
// other query parameters are ignored except $top/$skip on the project list. State is kept in memory;
// attachments are also written to the data folder when one is given. The HTTP server: ../StandInServer.kt.
package standin.youtrack

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import standin.StandInServer
import standin.namedOptions
import standin.percentEncoded
import standin.runUntilStopped
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Base64

/** A project the stand-in keeps. [id] is the internal id ("0-0"), [shortName] prefixes issue ids. */
data class StandInProject(val id: String, val name: String, val shortName: String)

/** An issue as stored by the stand-in. Timestamps are epoch milliseconds. */
data class StandInIssue(
    val id: String,
    val idReadable: String,
    val summary: String,
    val description: String?,
    val project: StandInProject,
    val created: Long,
    val updated: Long,
)

/** An attachment as stored by the stand-in: decoded [bytes] of the data URI sent by the client. */
class StandInAttachment(
    val id: String,
    val issueIdReadable: String,
    val name: String,
    val mimeType: String,
    val bytes: ByteArray,
    val created: Long,
    /** Copy on disk, when the stand-in has a data folder. */
    val path: Path?,
) {
    val size: Int get() = bytes.size
    override fun toString() = "StandInAttachment(id=$id, issue=$issueIdReadable, name=$name, mimeType=$mimeType, size=$size)"
}

/**
 * In-JVM YouTrack stand-in. Usage from a test:
 * ```
 * val yt = YouTrackStandIn(token = "t").also { it.start() }
 * // client settings: url = yt.url, token = "t"
 * yt.issues; yt.attachments("DEMO-1"); yt.stop()
 * ```
 * @param port port to bind, 0 = any free port ([start] returns the actual one)
 * @param token the only accepted bearer token
 * @param projects projects served by GET /api/admin/projects
 * @param dataDir when not null, each attachment is also written to `<dataDir>/<idReadable>/<id>-<name>`
 */
class YouTrackStandIn(
    port: Int = 0,
    val token: String = DEFAULT_TOKEN,
    projects: List<StandInProject> = DEFAULT_PROJECTS,
    val dataDir: Path? = null,
    host: String = "127.0.0.1",
) : StandInServer(port, host, "youtrack-standin") {

    companion object {
        const val DEFAULT_PORT = 8111
        const val DEFAULT_TOKEN = "standin-token"
        val DEFAULT_PROJECTS = listOf(
            StandInProject("0-0", "Demo", "DEMO"),
            StandInProject("0-1", "Sandbox", "SBX"),
        )
    }

    private val lock = Any()
    private val projectList = ArrayList<StandInProject>(projects)
    private val issueList = ArrayList<StandInIssue>()
    private val attachmentMap = LinkedHashMap<String, MutableList<StandInAttachment>>()
    private val issueCounters = HashMap<String, Int>()
    private var issueSeq = 0
    private var attachmentSeq = 0
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    val projects: List<StandInProject> get() = synchronized(lock) { projectList.toList() }
    val issues: List<StandInIssue> get() = synchronized(lock) { issueList.toList() }

    fun issue(idOrReadable: String): StandInIssue? = synchronized(lock) { findIssue(idOrReadable) }

    fun attachments(idReadable: String): List<StandInAttachment> =
        synchronized(lock) { attachmentMap[findIssue(idReadable)?.idReadable ?: idReadable]?.toList() ?: emptyList() }

    // ---------------------------------------------------------------- routing

    private class HttpError(val status: Int, message: String) : Exception(message)

    override fun handle(ex: HttpExchange) {
        try {
            val segments = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it, StandardCharsets.UTF_8) }
            val method = ex.requestMethod.uppercase()
            when {
                segments.firstOrNull() == "issue" -> handleIssuePage(ex, method, segments)
                segments.firstOrNull() == "api" -> {
                    checkAuth(ex)
                    handleApi(ex, method, segments.drop(1))
                }
                else -> throw HttpError(404, "Not found: ${ex.requestURI.rawPath}")
            }
        } catch (e: HttpError) {
            val body = JsonObject().apply {
                addProperty("error", errorName(e.status))
                addProperty("error_description", e.message)
            }
            if (e.status == 401) ex.responseHeaders.add("WWW-Authenticate", "Bearer")
            sendJson(ex, e.status, body)
        } catch (e: Exception) {
            sendJson(ex, 500, JsonObject().apply {
                addProperty("error", "server_error")
                addProperty("error_description", e.toString())
            })
        } finally {
            ex.close()
        }
    }

    private fun errorName(status: Int) = when (status) {
        400 -> "bad_request"; 401 -> "Unauthorized"; 404 -> "Not Found"; 405 -> "Method Not Allowed"; else -> "error"
    }

    /**
     * Only the single token given to the constructor passes, compared exactly after the Bearer
     * scheme; real YouTrack accepts the permanent token of any user and then limits its answers to
     * what that user may see.
     */
    private fun checkAuth(ex: HttpExchange) {
        val header = ex.requestHeaders.getFirst("Authorization")
            ?: throw HttpError(401, "Authorization header is missing")
        val parts = header.trim().split(Regex("\\s+"), limit = 2)
        if (parts.size != 2 || !parts[0].equals("Bearer", ignoreCase = true) || parts[1] != token)
            throw HttpError(401, "Invalid token")
    }

    private fun handleApi(ex: HttpExchange, method: String, path: List<String>) {
        when {
            path == listOf("admin", "projects") -> {
                requireMethod(method, "GET")
                sendJson(ex, 200, listProjects(queryParams(ex)))
            }
            path == listOf("issues") -> {
                requireMethod(method, "POST")
                sendJson(ex, 200, issueJson(createIssue(readJsonObject(ex))))
            }
            path.size == 2 && path[0] == "issues" -> {
                requireMethod(method, "GET")
                val issue = issue(path[1]) ?: throw HttpError(404, "Issue not found: ${path[1]}")
                sendJson(ex, 200, issueJson(issue))
            }
            path.size == 3 && path[0] == "issues" && path[2] == "attachments" -> {
                requireMethod(method, "POST")
                sendJson(ex, 200, attachmentJson(addAttachment(path[1], readJsonObject(ex))))
            }
            else -> throw HttpError(404, "Not found: /api/${path.joinToString("/")}")
        }
    }

    private fun requireMethod(method: String, expected: String) {
        if (method != expected) throw HttpError(405, "Method $method not allowed, use $expected")
    }

    // ---------------------------------------------------------------- operations

    private fun listProjects(query: Map<String, String>): JsonArray {
        val skip = query["\$skip"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val top = query["\$top"]?.toIntOrNull()?.takeIf { it >= 0 } ?: Int.MAX_VALUE
        return JsonArray().apply { projects.drop(skip).take(top).forEach { add(projectJson(it)) } }
    }

    private fun createIssue(body: JsonObject): StandInIssue {
        val summary = body.string("summary")?.takeIf { it.isNotBlank() }
            ?: throw HttpError(400, "summary is required")
        val description = body.string("description")
        val projectRef = body.get("project")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw HttpError(400, "project is required")
        val refId = projectRef.string("id")
        val refShort = projectRef.string("shortName")
        synchronized(lock) {
            val project = projectList.firstOrNull { refId != null && it.id == refId }
                ?: projectList.firstOrNull { refShort != null && it.shortName.equals(refShort, ignoreCase = true) }
                ?: throw HttpError(400, "Unknown project: ${refId ?: refShort}")
            val n = (issueCounters[project.id] ?: 0) + 1
            issueCounters[project.id] = n
            val now = System.currentTimeMillis()
            val issue = StandInIssue(
                id = "2-${issueSeq++}",
                idReadable = "${project.shortName}-$n",
                summary = summary,
                description = description,
                project = project,
                created = now,
                updated = now,
            )
            issueList += issue
            return issue
        }
    }

    private fun addAttachment(issueRef: String, body: JsonObject): StandInAttachment {
        val name = body.string("name")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "name is required")
        val content = body.string("base64Content") ?: throw HttpError(400, "base64Content is required")
        val (mime, bytes) = decodeDataUri(content)
        synchronized(lock) {
            val issue = findIssue(issueRef) ?: throw HttpError(404, "Issue not found: $issueRef")
            val id = "1-${attachmentSeq++}"
            val path = dataDir?.let { dir ->
                val issueDir = dir.resolve(safeFileName(issue.idReadable))
                Files.createDirectories(issueDir)
                issueDir.resolve("$id-${safeFileName(name)}").also { Files.write(it, bytes) }
            }
            val now = System.currentTimeMillis()
            val attachment = StandInAttachment(id, issue.idReadable, name, mime, bytes, now, path)
            attachmentMap.getOrPut(issue.idReadable) { ArrayList() } += attachment
            issueList[issueList.indexOf(issue)] = issue.copy(updated = now)
            return attachment
        }
    }

    /** "data:<mime>[;params];base64,<data>" or bare base64 (then application/octet-stream). */
    private fun decodeDataUri(content: String): Pair<String, ByteArray> {
        val (mime, data) = if (content.startsWith("data:")) {
            val comma = content.indexOf(',')
            if (comma < 0) throw HttpError(400, "base64Content: data URI without ','")
            val meta = content.substring(5, comma).split(';')
            if (meta.none { it.equals("base64", ignoreCase = true) })
                throw HttpError(400, "base64Content: data URI is not base64-encoded")
            (meta.first().ifBlank { "application/octet-stream" }) to content.substring(comma + 1)
        } else "application/octet-stream" to content
        val bytes = try {
            Base64.getDecoder().decode(data.filterNot { it.isWhitespace() })
        } catch (e: IllegalArgumentException) {
            throw HttpError(400, "base64Content: invalid base64 (${e.message})")
        }
        return mime to bytes
    }

    private fun findIssue(ref: String): StandInIssue? =
        issueList.firstOrNull { it.idReadable.equals(ref, ignoreCase = true) || it.id == ref }

    // ---------------------------------------------------------------- HTML page for the UI link

    private fun handleIssuePage(ex: HttpExchange, method: String, segments: List<String>) {
        // Builds a plain HTML summary and serves attachment bytes with no token check, whereas
        // real YouTrack serves its browser web application at /issue/ paths.
        if (method != "GET" && method != "HEAD") throw HttpError(405, "Method $method not allowed")
        val issue = segments.getOrNull(1)?.let { issue(it) }
        if (issue == null) {
            sendHtml(ex, 404, page("Issue not found", "<p>No issue ${esc(segments.getOrNull(1) ?: "")}</p>"))
            return
        }
        val attachments = attachments(issue.idReadable)
        if (segments.size == 4 && segments[2] == "attachments") {
            val a = segments[3].toIntOrNull()?.let { attachments.getOrNull(it) }
                ?: throw HttpError(404, "No attachment ${segments[3]} on ${issue.idReadable}")
            ex.responseHeaders.add("Content-Type", a.mimeType)
            ex.responseHeaders.add("Content-Disposition", "inline; filename*=UTF-8''" + percentEncoded(a.name))
            sendBytes(ex, 200, a.bytes)
            return
        }
        if (segments.size != 2) throw HttpError(404, "Not found: ${ex.requestURI.rawPath}")
        val list = if (attachments.isEmpty()) "<p>No attachments.</p>" else attachments.withIndex().joinToString("", "<ul>", "</ul>") { (i, a) ->
            "<li><a href=\"/issue/${percentEncoded(issue.idReadable)}/attachments/$i\">${esc(a.name)}</a> (${esc(a.mimeType)}, ${a.size} bytes)</li>"
        }
        val body = listOf(
            "<h1>${esc(issue.idReadable)} ${esc(issue.summary)}</h1>",
            "<p>Project: ${esc(issue.project.name)} (${esc(issue.project.shortName)})<br>",
            "Created: ${java.time.Instant.ofEpochMilli(issue.created)}<br>",
            "Updated: ${java.time.Instant.ofEpochMilli(issue.updated)}</p>",
            "<pre>${esc(issue.description ?: "")}</pre>",
            "<h2>Attachments</h2>",
            list,
        ).joinToString("\n")
        sendHtml(ex, 200, page("${issue.idReadable} ${issue.summary}", body))
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body>$body</body></html>"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // ---------------------------------------------------------------- JSON helpers

    private fun projectJson(p: StandInProject) = JsonObject().apply {
        addProperty("id", p.id); addProperty("name", p.name); addProperty("shortName", p.shortName)
        addProperty("\$type", "Project")
    }

    /**
     * Every field is always written, here and in projectJson and attachmentJson, because the
     * fields query parameter is ignored; real YouTrack returns only id and $type for an entity
     * when fields is not given, so a client that omits fields sees more here than against the real
     * server.
     */
    private fun issueJson(i: StandInIssue) = JsonObject().apply {
        addProperty("id", i.id)
        addProperty("idReadable", i.idReadable)
        addProperty("summary", i.summary)
        if (i.description == null) add("description", com.google.gson.JsonNull.INSTANCE) else addProperty("description", i.description)
        addProperty("created", i.created)
        addProperty("updated", i.updated)
        add("project", projectJson(i.project))
        addProperty("\$type", "Issue")
    }

    private fun attachmentJson(a: StandInAttachment) = JsonObject().apply {
        addProperty("id", a.id)
        addProperty("name", a.name)
        addProperty("mimeType", a.mimeType)
        addProperty("size", a.size)
        addProperty("created", a.created)
        addProperty("url", "/issue/${percentEncoded(a.issueIdReadable)}/attachments/${attachments(a.issueIdReadable).indexOfFirst { it.id == a.id }}")
        addProperty("\$type", "IssueAttachment")
    }

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun readJsonObject(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(StandardCharsets.UTF_8)
        val element: JsonElement = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            throw HttpError(400, "Invalid JSON body: ${e.message}")
        }
        if (!element.isJsonObject) throw HttpError(400, "JSON object expected")
        return element.asJsonObject
    }

    private fun queryParams(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('=')
            val v = it.substringAfter('=', "")
            URLDecoder.decode(k, StandardCharsets.UTF_8) to URLDecoder.decode(v, StandardCharsets.UTF_8)
        }

    private fun sendJson(ex: HttpExchange, status: Int, body: JsonElement) {
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        sendBytes(ex, status, gson.toJson(body).toByteArray(StandardCharsets.UTF_8))
    }

    private fun sendHtml(ex: HttpExchange, status: Int, html: String) {
        ex.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
        sendBytes(ex, status, html.toByteArray(StandardCharsets.UTF_8))
    }

    private fun safeFileName(s: String) = s.replace(Regex("[^A-Za-z0-9._-]"), "_").take(120).ifEmpty { "_" }
}

/**
 * Command line: `[port] [dataDir] [--port=N] [--data=DIR] [--token=T] [--projects=DEMO:Demo,SBX:Sandbox] [--host=127.0.0.1]`
 * Defaults: port 8111, a new temp folder, token "standin-token", projects DEMO and SBX, host 127.0.0.1.
 */
fun main(args: Array<String>) {
    val named = namedOptions(args)
    val positional = args.filterNot { it.startsWith("--") }
    val port = (positional.getOrNull(0) ?: named["port"])?.toInt() ?: YouTrackStandIn.DEFAULT_PORT
    val dataDir = (positional.getOrNull(1) ?: named["data"])
        ?.let { Paths.get(it).also { p -> Files.createDirectories(p) } }
        ?: Files.createTempDirectory("youtrack-standin")
    val token = named["token"] ?: YouTrackStandIn.DEFAULT_TOKEN
    val host = named["host"] ?: "127.0.0.1"
    val projects = named["projects"]
        ?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        ?.mapIndexed { i, spec -> StandInProject("0-$i", spec.substringAfter(':', spec).trim(), spec.substringBefore(':').trim()) }
        ?: YouTrackStandIn.DEFAULT_PROJECTS

    val server = YouTrackStandIn(port, token, projects, dataDir, host)
    val actual = server.start()
    println("YouTrack stand-in listening on http://$host:$actual")
    println("  token:    $token")
    println("  projects: ${projects.joinToString { "${it.shortName} (${it.name}, id ${it.id})" }}")
    println("  data:     $dataDir")
    println("Ctrl-C to stop.")
    runUntilStopped(server)
}
