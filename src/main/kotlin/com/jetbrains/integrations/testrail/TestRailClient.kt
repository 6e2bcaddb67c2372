/*
 * Talks to a TestRail server over HTTP. Each public call builds its request through request, which
 * adds the base address, the credentials and the JSON Accept header. It then hands the request to
 * send, which turns a transport failure into an IOException and a non-2xx answer into a
 * TestRailException, and otherwise returns the parsed body. getList walks the pages by turning
 * each page's next link back into a request path. The JsonObject helpers at the end read optional
 * primitive fields and give null, or false, for a key that is missing or not a primitive.
 */
package com.jetbrains.integrations.testrail

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.util.Base64
import java.util.UUID

/** A TestRail server's answer to a failed call: [message] is the server's own error text. */
class TestRailException(val status: Int, message: String) : IOException(message)

/**
 * Calls TestRail's HTTP API v2 (`<url>/index.php?/api/v2/<call>`) with basic authentication and JSON.
 * Lists are read in both forms servers give: a bare array, or a page object whose next page is named
 * in `_links.next`.
 */
class TestRailClient(private val settings: TestRailConnectionSettings) {
    private val gson = Gson()
    /**
     * One HttpClient per TestRailClient; the 20-second limit covers only opening the connection,
     * while request sets a limit for the whole exchange.
     */
    private val http: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(20)).build()

    private val baseUrl = settings.url.trim().trimEnd('/').removeSuffix("/index.php")

    /**
     * Encoded once, from "user:apiKey" in UTF-8; settings that change later need a new client.
     */
    private val authorization = "Basic " + Base64.getEncoder()
        .encodeToString("${settings.user}:${settings.apiKey}".toByteArray(StandardCharsets.UTF_8))

    /** `GET <call>`, for example `get_plan/12`. */
    fun get(call: String): JsonElement = send(request("api/v2/$call").GET())

    fun post(call: String, body: Any): JsonElement =
        send(request("api/v2/$call").header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(body))))

    /** Every item of a list call, for example `get_tests/5` with [key] `tests`, all pages read. */
    fun getList(call: String, key: String): List<JsonObject> {
        val items = ArrayList<JsonObject>()
        var next: String? = "api/v2/$call"
        while (next != null) {
            val page = send(request(next).GET())
            // Reset before each page, so a bare array, or an object without a usable next link,
            // ends the loop.
            next = null
            val array: JsonArray = when {
                page.isJsonArray -> page.asJsonArray
                page.isJsonObject -> {
                    val obj = page.asJsonObject
                    // A next link of "/index.php?/api/v2/get_tests/5&offset=250" becomes
                    // "api/v2/get_tests/5&offset=250", which request prefixes again. A JSON null
                    // is not a primitive, so it ends the walk.
                    next = obj.getAsJsonObject("_links")?.get("next")?.takeIf { it.isJsonPrimitive }?.asString
                        ?.removePrefix("/")?.removePrefix("index.php?")?.removePrefix("/")
                    // A page object without the [key] array adds nothing, but its next link is
                    // still followed.
                    obj.getAsJsonArray(key) ?: JsonArray()
                }
                else -> JsonArray()
            }
            // Elements that are not objects are dropped without notice.
            array.forEach { if (it.isJsonObject) items += it.asJsonObject }
        }
        return items
    }

    /** Sends [file] as the multipart part `attachment`, for example to `add_attachment_to_result/3`. */
    fun postAttachment(call: String, file: Path, fileName: String = file.fileName.toString()): JsonElement {
        // A random boundary keeps the delimiter from appearing inside the file bytes. Quotes in
        // the file name become underscores so that the filename parameter stays well formed.
        val boundary = "----TestRail" + UUID.randomUUID().toString().replace("-", "")
        val head = "--$boundary\r\nContent-Disposition: form-data; name=\"attachment\"; filename=\"" +
            fileName.replace("\"", "_") + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"
        // The whole file is read into memory and framed by the part header and the closing
        // boundary.
        val body = head.toByteArray(StandardCharsets.UTF_8) + Files.readAllBytes(file) +
            "\r\n--$boundary--\r\n".toByteArray(StandardCharsets.UTF_8)
        return send(request("api/v2/$call").header("Content-Type", "multipart/form-data; boundary=$boundary")
            .POST(HttpRequest.BodyPublishers.ofByteArray(body)))
    }

    private fun request(path: String): HttpRequest.Builder =
        HttpRequest.newBuilder(URI.create("$baseUrl/index.php?/$path"))
            .timeout(Duration.ofMinutes(2))
            .header("Authorization", authorization)
            .header("Accept", "application/json")

    private fun send(builder: HttpRequest.Builder): JsonElement {
        val response = try {
            // Only an IOException is rewrapped, with a message naming the configured URL; other
            // exceptions pass through unchanged.
            http.send(builder.build(), HttpResponse.BodyHandlers.ofString())
        } catch (e: IOException) {
            throw IOException("Cannot reach ${settings.url}: ${e.message ?: e.javaClass.simpleName}", e)
        }
        // A body that does not parse is kept as null, so an error status with an HTML or empty
        // body still gets the generic HTTP message below.
        val json = try {
            JsonParser.parseString(response.body())
        } catch (e: Exception) {
            null
        }
        if (response.statusCode() !in 200..299) {
            // TestRail's JSON error body is read from its "error" field when that field is a
            // primitive.
            val error = json?.takeIf { it.isJsonObject }?.asJsonObject?.get("error")
                ?.takeIf { it.isJsonPrimitive }?.asString
            throw TestRailException(response.statusCode(), error ?: "TestRail answered HTTP ${response.statusCode()}")
        }
        // A 2xx answer that is not JSON fails with the first 200 characters of the body.
        return json ?: throw IOException("TestRail answered with no JSON: ${response.body().take(200)}")
    }
}

/**
 * The helpers give null for a missing key, a JSON null or an array or object. bool also turns
 * those cases into false.
 */
internal fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong
internal fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
