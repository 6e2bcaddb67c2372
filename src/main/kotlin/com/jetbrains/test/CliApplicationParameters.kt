/*
 * Turns command-line arguments into a JetBrainsProtocolUri by trying each argument, in order, with
 * JetBrainsProtocol.parse and a factory that wraps the parsed path and parameters.
 */
package com.jetbrains.test

import com.jetbrains.JetBrainsProtocol
import com.jetbrains.JetBrainsProtocolUri
import com.jetbrains.assist.ApplicationParameters
import java.io.File

class CliApplicationParameters(private vararg val parameters: String) : ApplicationParameters {
    override fun getFileToOpen(): File? {
        TODO("Not yet implemented")
    }

    override fun getConfigurationName(): String {
        TODO("Not yet implemented")
    }

    override fun getPredefinedTagFilters(): List<String> {
        TODO("Not yet implemented")
    }

    override fun getPredefinedMetadataFilters(): List<Pair<String, String>> {
        TODO("Not yet implemented")
    }

    override fun getPassedJetBrainsProtocolUri(): JetBrainsProtocolUri {
        when {
            // With no arguments the empty URI comes back before any parsing is attempted.
            parameters.isEmpty() -> return JetBrainsProtocolUri.empty
        }

        // The first argument that parses as a protocol URI wins
        for (uriString in parameters) {
            // The factory's object keeps the raw argument as uri, so callers see exactly what was
            // typed alongside the path and parameter pairs parse extracted.
            val parsedUri = JetBrainsProtocol.parse(uriString) { filePath: String, parsedParameters: List<Pair<String, String>> ->
                object : JetBrainsProtocolUri {
                    override val uri: String
                        get() = uriString
                    override val path: String
                        get() = filePath
                    override val parameters: List<Pair<String, String>>
                        get() = parsedParameters
                }
            }
            if (parsedUri != null)
                return parsedUri
        }
        // Reached when no argument parsed, giving the same result as passing none.
        return JetBrainsProtocolUri.empty
    }
}
