/*
 * Wraps a YouTrack REST API with Fuel coroutine requests and Gson JSON mapping. Each public
 * suspend method builds a URL from settings.url, passes the request through applyHeaders to add
 * the bearer token and JSON headers, then awaits the response as a string. A successful body is
 * deserialized into a DTO, and any failure is rethrown as an IOException. settings.url and
 * settings.token are read again for every request.
 */
package com.jetbrains.test.youtrack.client

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.jetbrains.test.youtrack.client.dto.Attachment
import com.jetbrains.test.youtrack.client.dto.Issue
import com.jetbrains.test.youtrack.client.dto.Project
import com.jetbrains.test.youtrack.client.dto.Projects
import java.io.File
import java.io.IOException
import org.apache.commons.codec.binary.Base64

class YouTrackClient(val settings: YouTrackSettingsProvider) {

    companion object {
        private val gson = Gson()

        /**
         * Reified T lets Gson receive the class without an explicit Class argument; callers either
         * name T or let it be inferred from the return type, as retrieveIssue does.
         */
        private inline fun <reified T> deserialize(s: String) = gson.fromJson(s, T::class.java) as T
        private fun serialize(t: Any) = gson.toJson(t)
    }

    suspend fun retrieveProjectList(): List<Project> {
        // The dollar in $top is escaped so Kotlin keeps it literal, and the list is capped at 1000
        // projects. Projects is returned as List<Project>, so it must be a list type.
        val (_, _, result) = applyHeaders(
            Fuel.get("${settings.url}/api/admin/projects?\$top=1000&fields=${Project.fields}")
        ).awaitStringResponseResult()

        // Every failure becomes an IOException whose message carries both the underlying exception
        // and its message.
        return when (result) {
            is Result.Success -> deserialize<Projects>(result.value)
            is Result.Failure -> throw IOException("An error of type ${result.error.exception} happened: ${result.error.message}")
        }
    }

    suspend fun createIssue(project: Project, summary: String, description: String): Issue {
        // The request body holds only summary, description and project, while the fields parameter
        // picks which Issue fields the server sends back.
        val (_, _, result) = applyHeaders(Fuel.post("${settings.url}/api/issues?fields=${Issue.fields}"))
            .jsonBody(serialize(Issue(summary = summary, description = description, project = project)))
            .awaitStringResponseResult()

        return when (result) {
            is Result.Success -> deserialize<Issue>(result.value)
            is Result.Failure -> throw IOException("An error of type ${result.error.exception} happened: ${result.error.message}")
        }
    }

    suspend fun retrieveIssue(issue: String): Issue {
        // The issue string is placed directly into the URL path.
        val (_, _, result) = applyHeaders(Fuel.get("${settings.url}/api/issues/$issue?fields=${Issue.fields}"))
            .awaitStringResponseResult()

        return when (result) {
            is Result.Success -> deserialize(result.value)
            is Result.Failure -> throw IOException("An error of type ${result.error.exception} happened: ${result.error.message}")
        }
    }

    suspend fun attachFile(issue: Issue, file: File, name: String? = null) {
        // The whole file is read into memory and base64-encoded, and its name is used when name is
        // null.
        val (_, _, result) = applyHeaders(Fuel.post("${settings.url}/api/issues/${issue.idReadable}/attachments"))
            .jsonBody(serialize(Attachment(name ?: file.name, buildBase64Content(file))))
            .awaitStringResponseResult()

        return when (result) {
            is Result.Success -> deserialize(result.value)
            is Result.Failure -> throw IOException("An error of type ${result.error.exception} happened: ${result.error.message}")
        }
    }

    /**
     * The same request is changed in place and returned, so calls can chain on it.
     */
    private fun applyHeaders(request: Request): Request {
        request.authentication().bearer(settings.token)
        request.header("Accept", "application/json")
        request.header("Content-Type", "application/json")
        return request
    }

    /** Builds a data URI for the file, picking the content type from its extension. */
    private fun buildBase64Content(file: File) =
        "data:${when (file.name.substringAfterLast(".", "").toLowerCase()) {
            "txt" -> "text/plain"
            "log" -> "text/plain"
            "png" -> "image/png"
            "jpg" -> "image/jpeg"
            "jpeg"-> "image/jpeg"
            else -> "application/octet-stream"
        }};base64,${Base64.encodeBase64String(file.readBytes())}"
}
