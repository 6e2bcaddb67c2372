/*
 * Turns JavaFX launch parameters into the app's startup settings: the passed protocol URI, the
 * configuration name, the file to open, and preset tag and metadata filters. Each getter first
 * checks for null parameters and then returns a default or empty result. Named keys starting with
 * "filter:" or "f:" are split into two groups: those with no value become tag filters and those
 * with a value become metadata filters.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.JetBrainsProtocol
import com.jetbrains.JetBrainsProtocolUri
import com.jetbrains.assist.ApplicationParameters
import java.io.File
import javafx.application.Application

class JavaFxApplicationParameters(private val parameters: Application.Parameters?) : ApplicationParameters {
    private val defaultConfiguration = "test-assist"

    override fun getPassedJetBrainsProtocolUri(): JetBrainsProtocolUri {
        if (parameters == null) {
            return JetBrainsProtocolUri.empty
        }
        // Returns the first unnamed argument that JetBrainsProtocol.parse turns into a non-null
        // URI. Arguments it rejects are skipped, and if none match, the empty URI is returned.
        for (parameter in parameters.unnamed) {
            return JetBrainsProtocol.parse(parameter) { path, parsedParameters ->
                object : JetBrainsProtocolUri {
                    override val uri = parameter
                    override val path: String = path
                    override val parameters: List<Pair<String, String>> = parsedParameters
                }
            } ?: continue
        }
        return JetBrainsProtocolUri.empty
    }

    override fun getConfigurationName(): String {
        if (parameters == null) {
            return defaultConfiguration
        }

        return parameters.named.get("configuration") ?: defaultConfiguration
    }

    override fun getFileToOpen(): File? {
        if (parameters == null)
            return null

        if (parameters.unnamed.isEmpty())
            return null

        val rawPath = parameters.unnamed[0]

        if (rawPath.isNullOrBlank())
            return null

        // canonicalFile resolves a relative path against the working directory and can throw
        // IOException.
        return File(rawPath).canonicalFile
    }

    override fun getPredefinedTagFilters(): List<String> {
        if (parameters == null)
            return emptyList()

        // The prefix check ignores case, and the filter name is the text after the last colon. For
        // example, "--f:bug" gives "bug", and "--filter:a:b" gives "b".
        return parameters.named.filter { (key, value) ->
            (key.startsWith("filter:", true) || key.startsWith("f:", true)) &&
            value.isNullOrEmpty()
        }.keys.map { key -> key.split(":").last() }
    }

    override fun getPredefinedMetadataFilters(): List<Pair<String, String>> {
        if (parameters == null)
            return emptyList()

        // For example, "--f:os=linux" gives ("os", "linux"). An empty value, as in "--f:os=", is
        // left to the tag filters instead.
        return parameters.named.filter { (key, value) ->
            (key.startsWith("filter:", true) || key.startsWith("f:", true)) &&
            !value.isNullOrEmpty()
        }.map { (key, value) -> key.split(":").last() to value }
    }
}
