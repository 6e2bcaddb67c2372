package com.jetbrains.test

import com.jetbrains.JetBrainsProtocol
import com.jetbrains.JetBrainsProtocolUri
import com.jetbrains.assist.ApplicationParameters
import java.io.File

/**
 * Wraps the raw argument strings given to the constructor, kept in their given order.
 */
class CliApplicationParameters(private vararg val parameters: String) : ApplicationParameters {
    // Named arguments are "--name=value" (or "--name" alone); the others are unnamed.
    private val named: Map<String, String?> = parameters.filter { it.startsWith("--") }
        .associate { it.removePrefix("--").substringBefore('=') to (if ('=' in it) it.substringAfter('=') else null) }
    private val unnamed = parameters.filterNot { it.startsWith("--") }

    override fun getFileToOpen(): File? {
        val path = unnamed.firstOrNull()
        return if (path.isNullOrBlank()) null else File(path).canonicalFile
    }

    override fun getConfigurationName(): String = named["configuration"] ?: "test-assist"

    private fun isFilter(key: String) = key.startsWith("filter:", true) || key.startsWith("f:", true)

    override fun getPredefinedTagFilters(): List<String> =
        named.filter { (key, value) -> isFilter(key) && value.isNullOrEmpty() }.keys.map { it.split(":").last() }

    override fun getPredefinedMetadataFilters(): List<Pair<String, String>> =
        named.filter { (key, value) -> isFilter(key) && !value.isNullOrEmpty() }.map { (key, value) -> key.split(":").last() to value!! }

    override fun getPassedJetBrainsProtocolUri(): JetBrainsProtocolUri {
        when {
            // With no arguments, the empty URI is returned without calling the parser.
            parameters.isEmpty() -> return JetBrainsProtocolUri.empty
        }

        // The first argument that parses as a protocol URI wins
        for (uriString in parameters) {
            // The resulting object keeps the whole argument as uri, while path and parameters come
            // from the parser.
            val parse = JetBrainsProtocol.parse(uriString) { filePath: String, parsedParameters: List<Pair<String, String>> ->
                object : JetBrainsProtocolUri {
                    override val uri: String
                        get() = uriString
                    override val path: String
                        get() = filePath
                    override val parameters: List<Pair<String, String>>
                        get() = parsedParameters
                }
            }
            // A null result means this argument did not parse, so the next one is tried.
            if (parse != null)
                return parse
        }
        // No argument parsed, so the result is the empty URI rather than null.
        return JetBrainsProtocolUri.empty
    }
}
