// Stand-in for a TestRail test-management server, written for this project's tests and local runs.
// It serves, from data it keeps in memory, the TestRail API v2 calls (`/index.php?/api/v2/<call>`)
// that the project's TestRail client makes:
//   GET  get_projects | get_plans/{project} | get_runs/{project} (runs in no plan) | get_tests/{run}
//        -> page objects {"offset","limit","size","_links":{"next","prev"},"<items>":[...]} (&limit=, &offset=)
//   GET  get_plan/{plan} (entries -> runs) | get_run/{run} | get_case/{case} | get_statuses (bare array)
//   POST add_results/{run}                -> {"results":[{"test_id","status_id","comment"}]} -> array of results
//   POST add_attachment_to_result/{result} (multipart part "attachment") -> {"attachment_id"}
// Every call needs HTTP basic authentication with the configured user (e-mail) and API key; failures
// answer {"error": "..."} with 400, 401, 403 or 404, as TestRail does. Data comes from a JSON seed file
// (format: see `load`) or the built-in demo plan; attachments are also written to the data folder.
// The HTTP server: ../StandInServer.kt.
package standin.testrail

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import standin.MultipartReader
import standin.StandInServer
import standin.namedOptions
import standin.parseHeaderParams
import standin.runUntilStopped
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Base64

/** A test case: its steps are (content, expected) pairs. */
data class StandInCase(
    val id: Long, val projectId: Long, val section: String, val title: String,
    val steps: List<Pair<String, String>>, val preconds: String? = null, val refs: String? = null
)

/** A test run; [planId] is null for a run outside any plan. [config] names a plan configuration. */
data class StandInRun(val id: Long, val projectId: Long, val planId: Long?, val name: String, val config: String?)

data class StandInTest(val id: Long, val runId: Long, val case: StandInCase, var statusId: Long = UNTESTED)

data class StandInPlan(val id: Long, val projectId: Long, val name: String, val runIds: List<Long>)

data class StandInResult(val id: Long, val testId: Long, val statusId: Long, val comment: String?, val createdOn: Long)

class StandInAttachment(val id: Long, val resultId: Long, val name: String, val bytes: ByteArray, val path: Path?)

private const val UNTESTED = 3L

/** TestRail's system statuses: id, name, label, medium colour. */
private val STATUSES = listOf(
    listOf(1, "passed", "Passed", 0x64A36A), listOf(2, "blocked", "Blocked", 0x666666),
    listOf(3, "untested", "Untested", 0xCCCCCC), listOf(4, "retest", "Retest", 0xE0B236),
    listOf(5, "failed", "Failed", 0xE06161)
)

/**
 * In-JVM TestRail stand-in. From a test:
 * ```
 * val tr = TestRailStandIn(user = "u@example.com", apiKey = "k").apply { loadDemo(); start() }
 * // connection: url = tr.url, user, API key
 * tr.results; tr.testsOfRun(runId); tr.attachments; tr.stop()
 * ```
 */
class TestRailStandIn(
    port: Int = 0,
    val user: String = DEFAULT_USER,
    val apiKey: String = DEFAULT_KEY,
    private val dataDir: Path? = null,
    host: String = "127.0.0.1"
) : StandInServer(port, host, "testrail-standin") {
    companion object {
        const val DEFAULT_PORT = 8113
        const val DEFAULT_USER = "tester@example.com"
        const val DEFAULT_KEY = "standin-key"
        const val PAGE_LIMIT = 250
    }

    private val lock = Any()
    private val projects = LinkedHashMap<Long, String>()
    private val cases = LinkedHashMap<Long, StandInCase>()
    private val runs = LinkedHashMap<Long, StandInRun>()
    private val plans = LinkedHashMap<Long, StandInPlan>()
    private val tests = LinkedHashMap<Long, StandInTest>()
    private val resultList = ArrayList<StandInResult>()
    private val attachmentList = ArrayList<StandInAttachment>()
    // One counter numbers every project, case, run, plan, test, result and attachment, so ids are
    // unique across all kinds; TestRail numbers each kind of object on its own.
    private var seq = 0L
    private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

    val results: List<StandInResult> get() = synchronized(lock) { resultList.toList() }
    val attachments: List<StandInAttachment> get() = synchronized(lock) { attachmentList.toList() }
    fun testsOfRun(runId: Long): List<StandInTest> = synchronized(lock) { tests.values.filter { it.runId == runId }.map { it.copy() } }
    val allPlans: List<StandInPlan> get() = synchronized(lock) { plans.values.toList() }

    fun addProject(name: String): Long = synchronized(lock) { (++seq).also { projects[it] = name } }

    fun addCase(projectId: Long, section: String, title: String, steps: List<Pair<String, String>>,
                preconds: String? = null, refs: String? = null): StandInCase = synchronized(lock) {
        require(projectId in projects) { "no project $projectId" }
        StandInCase(++seq, projectId, section, title, steps, preconds, refs).also { cases[it.id] = it }
    }

    /** A run with one untested test per case; [planId] null makes a run outside any plan. */
    fun addRun(projectId: Long, name: String, caseIds: List<Long>, planId: Long? = null, config: String? = null): StandInRun =
        synchronized(lock) {
            val run = StandInRun(++seq, projectId, planId, name, config).also { runs[it.id] = it }
            caseIds.forEach { caseId ->
                val case = cases[caseId] ?: throw IllegalArgumentException("no case $caseId")
                StandInTest(++seq, run.id, case).also { tests[it.id] = it }
            }
            run
        }

    /** A plan with one run per entry of [runs]: run name (with an optional ", config") to case ids. */
    fun addPlan(projectId: Long, name: String, runs: List<Pair<String, List<Long>>>): StandInPlan = synchronized(lock) {
        val planId = ++seq
        val runIds = runs.map { (runName, caseIds) ->
            addRun(projectId, runName.substringBefore(", "), caseIds, planId, runName.substringAfter(", ", "").ifEmpty { null }).id
        }
        StandInPlan(planId, projectId, name, runIds).also { plans[planId] = it }
    }

    /** The demo: project "Demo" with plan "Release 1.0" (runs "Smoke" and "Regression") and run "Nightly". */
    fun loadDemo() {
        val project = addProject("Demo")
        val login = addCase(project, "Login", "Log in with a valid account",
            listOf("Open the login page" to "The login form is shown", "Enter a valid user and password, press Log in" to "The dashboard opens"),
            preconds = "An account exists", refs = "DEMO-1")
        val wrong = addCase(project, "Login", "Log in with a wrong password",
            listOf("Enter a valid user and a wrong password" to "An error message is shown"))
        val search = addCase(project, "Search", "Search for a product",
            listOf("Type \"lamp\" into the search field" to "", "Press Enter" to "Products named \"lamp\" are listed"))
        addPlan(project, "Release 1.0", listOf("Smoke" to listOf(login, wrong).map { it.id }, "Regression" to listOf(search.id)))
        addRun(project, "Nightly", listOf(login.id, search.id))
    }

    /**
     * Loads a seed file:
     * `{"projects":[{"name":"P","cases":[{"key":"c1","section":"S","title":"T","preconds":"…","refs":"…",
     * "steps":[{"content":"…","expected":"…"}]}],"plans":[{"name":"Plan","runs":[{"name":"Run","config":"…",
     * "cases":["c1"]}]}],"runs":[{"name":"Run","cases":["c1"]}]}]}` — cases are named by their "key" (or title).
     */
    fun load(seed: String) {
        val root = JsonParser.parseString(seed).asJsonObject
        for (p in root.getAsJsonArray("projects") ?: JsonArray()) {
            val pj = p.asJsonObject
            val projectId = addProject(pj.str("name") ?: "Project")
            val byKey = HashMap<String, Long>()
            for (c in pj.getAsJsonArray("cases") ?: JsonArray()) {
                val cj = c.asJsonObject
                val title = cj.str("title") ?: "Case"
                val steps = (cj.getAsJsonArray("steps") ?: JsonArray()).map {
                    (it.asJsonObject.str("content") ?: "") to (it.asJsonObject.str("expected") ?: "")
                }
                byKey[cj.str("key") ?: title] = addCase(projectId, cj.str("section") ?: "Test Cases", title, steps, cj.str("preconds"), cj.str("refs")).id
            }
            fun caseIds(run: JsonObject) = (run.getAsJsonArray("cases") ?: JsonArray()).map {
                byKey[it.asString] ?: throw IllegalArgumentException("seed: unknown case ${it.asString}")
            }
            for (plan in pj.getAsJsonArray("plans") ?: JsonArray()) {
                val runsOfPlan = (plan.asJsonObject.getAsJsonArray("runs") ?: JsonArray()).map { r ->
                    val rj = r.asJsonObject
                    listOfNotNull(rj.str("name") ?: "Run", rj.str("config")).joinToString(", ") to caseIds(rj)
                }
                addPlan(projectId, plan.asJsonObject.str("name") ?: "Plan", runsOfPlan)
            }
            for (run in pj.getAsJsonArray("runs") ?: JsonArray()) {
                addRun(projectId, run.asJsonObject.str("name") ?: "Run", caseIds(run.asJsonObject))
            }
        }
    }

    // ------------------------------------------------------------------------------------ routing

    private class ApiError(val status: Int, message: String) : Exception(message)

    override fun handle(ex: HttpExchange) {
        try {
            // index.php?/api/v2/get_tests/5&limit=250 : the call is the first '&'-separated part of the query
            val query = ex.requestURI.rawQuery ?: ""
            if (ex.requestURI.rawPath.trimEnd('/') != "/index.php" || !query.startsWith("/api/v2/"))
                throw ApiError(404, "Not found: ${ex.requestURI}")
            val parts = query.split('&')
            val callPath = parts[0].removePrefix("/api/v2/")
            val call = callPath.split('/')
            // Only limit and offset of these parameters are ever used. Filters that TestRail's
            // list calls accept, such as is_completed or created_after, are parsed here and then
            // ignored.
            val params = parts.drop(1).associate {
                URLDecoder.decode(it.substringBefore('='), StandardCharsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), StandardCharsets.UTF_8)
            }
            checkAuth(ex)
            val arg = call.getOrNull(1)?.toLongOrNull()
            val post = ex.requestMethod.equals("POST", true)
            val answer: JsonElement = synchronized(lock) {
                when (call[0]) {
                    "get_projects" -> page("projects", projects.keys.map { projectJson(it) }, params, callPath)
                    "get_plans" -> page("plans", plans.values.filter { it.projectId == project(arg) }.map { planJson(it, false) }, params, callPath)
                    "get_plan" -> planJson(plans[arg] ?: throw ApiError(400, "Field :plan_id is not a valid test plan."), true)
                    "get_runs" -> page("runs", runs.values.filter { it.projectId == project(arg) && it.planId == null }.map { runJson(it) }, params, callPath)
                    "get_run" -> runJson(run(arg))
                    "get_tests" -> page("tests", tests.values.filter { it.runId == run(arg).id }.map { testJson(it) }, params, callPath)
                    "get_case" -> caseJson(cases[arg] ?: throw ApiError(400, "Field :case_id is not a valid test case."))
                    "get_statuses" -> JsonArray().apply { STATUSES.forEach { add(statusJson(it)) } }
                    "add_results" -> {
                        if (!post) throw ApiError(400, "This method requires POST.")
                        addResults(run(arg), readJson(ex))
                    }
                    "add_attachment_to_result" -> {
                        if (!post) throw ApiError(400, "This method requires POST.")
                        addAttachment(arg, ex)
                    }
                    else -> throw ApiError(400, "Unknown method '${call[0]}'")
                }
            }
            send(ex, 200, answer)
        } catch (e: ApiError) {
            send(ex, e.status, JsonObject().apply { addProperty("error", e.message) })
        } catch (e: Exception) {
            send(ex, 500, JsonObject().apply { addProperty("error", e.toString()) })
        } finally {
            ex.close()
        }
    }

    private fun checkAuth(ex: HttpExchange) {
        val header = ex.requestHeaders.getFirst("Authorization") ?: ""
        val decoded = if (header.startsWith("Basic ", true)) try {
            String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8)
        } catch (e: IllegalArgumentException) { "" } else ""
        // Only the configured API key is accepted as the password, and no session cookie is
        // checked. TestRail also accepts the user's own password or a session cookie.
        if (decoded != "$user:$apiKey")
            throw ApiError(401, "Authentication failed: invalid or missing user/password or session cookie.")
    }

    private fun project(id: Long?): Long =
        id?.takeIf { it in projects } ?: throw ApiError(400, "Field :project_id is not a valid or accessible project.")

    private fun run(id: Long?): StandInRun = runs[id] ?: throw ApiError(400, "Field :run_id is not a valid test run.")

    // ------------------------------------------------------------------------------------ writes

    private fun addResults(run: StandInRun, body: JsonObject): JsonArray {
        val items = body.getAsJsonArray("results") ?: throw ApiError(400, "Field :results is a required field.")
        val prepared = items.map { item ->
            val o = item.asJsonObject
            val test = tests[o.num("test_id")]?.takeIf { it.runId == run.id }
                ?: throw ApiError(400, "Field :results.test_id: test ${o.num("test_id")} is not in run ${run.id}.")
            val statusId = o.num("status_id")
            if (statusId != null && (statusId == UNTESTED || STATUSES.none { (it[0] as Int).toLong() == statusId }))
                throw ApiError(400, "Field :results.status_id uses an invalid status ($statusId).")
            Triple(test, statusId, o.str("comment"))
        }
        return JsonArray().apply {
            prepared.forEach { (test, statusId, comment) ->
                statusId?.let { test.statusId = it }
                val result = StandInResult(++seq, test.id, statusId ?: test.statusId, comment, System.currentTimeMillis() / 1000)
                resultList += result
                add(resultJson(result))
            }
        }
    }

    private fun addAttachment(resultId: Long?, ex: HttpExchange): JsonObject {
        if (resultList.none { it.id == resultId }) throw ApiError(400, "Field :result_id is not a valid result.")
        val (name, bytes) = multipartFile(ex) ?: throw ApiError(400, "Field :attachment is a required field.")
        val id = ++seq
        val path = dataDir?.let { dir ->
            dir.resolve("result-$resultId").also { Files.createDirectories(it) }
                .resolve("$id-" + name.replace(Regex("[^A-Za-z0-9._-]"), "_")).also { Files.write(it, bytes) }
        }
        attachmentList += StandInAttachment(id, resultId!!, name, bytes, path)
        return JsonObject().apply { addProperty("attachment_id", id) }
    }

    /** The part named "attachment" of a multipart/form-data body: its file name and bytes. */
    private fun multipartFile(ex: HttpExchange): Pair<String, ByteArray>? {
        val boundary = parseHeaderParams(ex.requestHeaders.getFirst("Content-Type") ?: "")["boundary"]
            ?.takeIf { it.isNotEmpty() } ?: return null
        var file: Pair<String, ByteArrayOutputStream>? = null
        MultipartReader(ex.requestBody, boundary).read { part ->
            if (part.name != "attachment" || file != null) null
            else ByteArrayOutputStream().also { file = (part.fileName ?: "attachment") to it }
        }
        return file?.let { (name, bytes) -> name to bytes.toByteArray() }
    }

    // ------------------------------------------------------------------------------------ JSON

    /** A page of a list call, as newer TestRail servers answer; `_links.next` names the next page. */
    private fun page(key: String, items: List<JsonObject>, params: Map<String, String>, call: String): JsonObject {
        val offset = params["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = params["limit"]?.toIntOrNull()?.coerceIn(1, PAGE_LIMIT) ?: PAGE_LIMIT
        val shown = items.drop(offset).take(limit)
        fun link(at: Int?) = at?.let { "/api/v2/$call&limit=$limit&offset=$it" }
        return JsonObject().apply {
            addProperty("offset", offset); addProperty("limit", limit); addProperty("size", shown.size)
            add("_links", JsonObject().apply {
                addProperty("next", link(if (offset + limit < items.size) offset + limit else null))
                addProperty("prev", link(if (offset > 0) (offset - limit).coerceAtLeast(0) else null))
            })
            add(key, JsonArray().apply { shown.forEach { add(it) } })
        }
    }

    private fun projectJson(id: Long) = JsonObject().apply {
        addProperty("id", id); addProperty("name", projects[id]); addProperty("is_completed", false)
        addProperty("suite_mode", 1)
    }

    private fun planJson(plan: StandInPlan, withEntries: Boolean) = JsonObject().apply {
        addProperty("id", plan.id); addProperty("name", plan.name); addProperty("project_id", plan.projectId)
        addProperty("is_completed", false)
        if (withEntries) add("entries", JsonArray().apply {
            plan.runIds.mapNotNull { runs[it] }.groupBy { it.name }.forEach { (name, entryRuns) ->
                add(JsonObject().apply {
                    // An entry's id is "entry-" followed by the id of its first run. TestRail
                    // instead gives each plan entry a generated identifier string.
                    addProperty("id", "entry-${entryRuns.first().id}"); addProperty("suite_id", plan.projectId)
                    addProperty("name", name)
                    add("runs", JsonArray().apply { entryRuns.forEach { add(runJson(it)) } })
                })
            }
        })
    }

    private fun runJson(run: StandInRun) = JsonObject().apply {
        val runTests = tests.values.filter { it.runId == run.id }
        addProperty("id", run.id); addProperty("name", run.name); addProperty("project_id", run.projectId)
        addProperty("suite_id", run.projectId); addProperty("plan_id", run.planId); addProperty("config", run.config)
        addProperty("is_completed", false)
        STATUSES.forEach { s -> addProperty("${s[1]}_count", runTests.count { it.statusId == (s[0] as Int).toLong() }) }
        addProperty("url", "$url/index.php?/runs/view/${run.id}")
    }

    private fun testJson(test: StandInTest) = caseFields(test.case).apply {
        addProperty("id", test.id); addProperty("case_id", test.case.id); addProperty("run_id", test.runId)
        addProperty("status_id", test.statusId)
    }

    private fun caseJson(case: StandInCase) = caseFields(case).apply {
        addProperty("id", case.id); addProperty("suite_id", case.projectId)
    }

    private fun caseFields(case: StandInCase) = JsonObject().apply {
        addProperty("title", case.title); addProperty("section", case.section); addProperty("refs", case.refs)
        addProperty("custom_preconds", case.preconds)
        add("custom_steps_separated", JsonArray().apply {
            case.steps.forEach { (content, expected) ->
                add(JsonObject().apply { addProperty("content", content); addProperty("expected", expected) })
            }
        })
    }

    private fun statusJson(s: List<Any>) = JsonObject().apply {
        addProperty("id", s[0] as Int); addProperty("name", s[1] as String); addProperty("label", s[2] as String)
        addProperty("color_medium", s[3] as Int); addProperty("is_system", true)
        addProperty("is_untested", s[0] == 3); addProperty("is_final", s[0] == 1 || s[0] == 5)
    }

    private fun resultJson(r: StandInResult) = JsonObject().apply {
        addProperty("id", r.id); addProperty("test_id", r.testId); addProperty("status_id", r.statusId)
        addProperty("comment", r.comment); addProperty("created_on", r.createdOn)
        add("attachment_ids", JsonArray().apply { attachmentList.filter { it.resultId == r.id }.forEach { add(it.id) } })
    }

    private fun readJson(ex: HttpExchange): JsonObject = try {
        JsonParser.parseString(ex.requestBody.readBytes().toString(StandardCharsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        throw ApiError(400, "Invalid JSON body: ${e.message}")
    }

    private fun send(ex: HttpExchange, status: Int, body: JsonElement) {
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        sendBytes(ex, status, gson.toJson(body).toByteArray(StandardCharsets.UTF_8))
    }
}

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.num(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong

/**
 * `--port=8113 --user=tester@example.com --key=standin-key --seed=<file.json>|demo --data=<dir> --host=127.0.0.1`
 * (defaults shown; without --seed the demo plan is loaded; attachments go to a temporary folder
 * unless --data is given).
 */
fun main(args: Array<String>) {
    val named = namedOptions(args)
    val host = named["host"] ?: "127.0.0.1"
    val dataDir = named["data"]?.let { Paths.get(it) } ?: Files.createTempDirectory("testrail-standin")
    Files.createDirectories(dataDir)
    val server = TestRailStandIn(named["port"]?.toInt() ?: TestRailStandIn.DEFAULT_PORT,
        named["user"] ?: TestRailStandIn.DEFAULT_USER, named["key"] ?: TestRailStandIn.DEFAULT_KEY, dataDir, host)
    val seed = named["seed"] ?: "demo"
    if (seed == "demo") server.loadDemo() else server.load(Files.readString(Paths.get(seed)))
    val port = server.start()
    println("TestRail stand-in listening on http://$host:$port (user ${server.user}, API key ${server.apiKey})")
    println("  plans: " + server.allPlans.joinToString { "${it.name} (id ${it.id})" } + "; data: $dataDir")
    runUntilStopped(server)
}
