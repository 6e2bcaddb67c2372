/*
 * Turns the JavaFX launch parameters into the application's settings: a configuration name, a file
 * to open, tag and metadata filters, and a protocol URI. Every property is a getter, so each
 * access re-reads the parameters rather than caching a result. When no parameters object is given,
 * each property returns its fallback: the default configuration, no file, empty filter lists or
 * the empty URI.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.JetBrainsProtocol
import com.jetbrains.JetBrainsProtocolUri
import com.jetbrains.assist.ApplicationParameters
import java.io.File
import javafx.application.Application

const val empty = ""

internal class JavaFxApplicationParameters(private val parameters: Application.Parameters?) : ApplicationParameters {
    override val configurationName: String
        get() = if (parameters == null) {
            defaultConfiguration
        } else {
            val configuration = parameters.named["configuration"]

            when {
                // The named value is used as is; only a missing "configuration" key falls back to
                // the default.
                configuration != null -> configuration as String
                else -> defaultConfiguration
            }
        }

    val fileToOpen: File?
        get() = if (parameters == null) {
            null
        } else {
            when {
                // Only the first unnamed argument is considered; a null or blank one also yields
                // no file.
                parameters.unnamed.isEmpty() -> null
                else -> parameters.unnamed[0]
                    ?.takeIf {
                        it.isNotBlank()
                    }
                    ?.let {
                        // canonicalFile resolves a relative path against the working directory and
                        // can throw IOException.
                        File(it).canonicalFile
                    }
            }
        }

    // Named "filter:"/"f:" parameters without a value are tag filters, those with a value are metadata filters.
    val predefinedTagFilters: List<String>
        get() = if (parameters == null) {
            emptyList()
        } else {
            parameters.named
                .filter { (key, value) ->
                    (key.startsWith("filter:", ignoreCase = true) || key.startsWith("f:", ignoreCase = true)) &&
                        value.isNullOrEmpty()
                }.map { (key, _) ->
                    key.split(":").last()
                }
        }

    val predefinedMetadataFilters: List<Pair<String, String>>
        get() = if (parameters == null) {
            emptyList()
        } else {
            parameters.named
                .filter { (key, value) ->
                    (key.startsWith("filter:", ignoreCase = true) || key.startsWith("f:", ignoreCase = true)) &&
                        !value.isNullOrEmpty()
                }.map { (key, value) ->
                    key.split(":").last() to value
                }
        }

    val passedJetBrainsProtocolUri: JetBrainsProtocolUri
        get() =
            if (parameters != null) {
                // Picks the first unnamed argument for which JetBrainsProtocol.parse returns
                // non-null, keeping the raw argument as uri.
                parameters.unnamed.firstNotNullOfOrNull {
                    JetBrainsProtocol.parse(it) { path, parameters ->
                        object :
                            JetBrainsProtocolUri {
                            override val uri: String = it
                            override val path: String = path
                            override val parameters: List<Pair<String, String>> = parameters
                        }
                    }
                }
            } else {
                null
            } ?: JetBrainsProtocolUri.empty

    /**
     * Getters read this only on access, after construction, so its position after them does not
     * matter.
     */
    private val defaultConfiguration: String = "test-assist"
}
