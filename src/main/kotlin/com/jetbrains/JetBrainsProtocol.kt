package com.jetbrains

import java.net.URI
import java.net.URLDecoder

/**
 * A `jetbrains:` URI given to the program: the whole text, its path and its query parameters.
 */
interface JetBrainsProtocolUri {
    val uri: String
    val path: String
    val parameters: List<Pair<String, String>>

    companion object {
        val empty: JetBrainsProtocolUri = object : JetBrainsProtocolUri {
            override val uri = ""
            override val path = ""
            override val parameters = emptyList<Pair<String, String>>()
        }
    }
}

object JetBrainsProtocol {
    const val SCHEME = "jetbrains"

    /**
     * Parses a `jetbrains://path?key=value&…` URI; null if [uri] is not one. The parameters keep
     * their order and repeats; a parameter without '=' has the value "".
     */
    fun <T> parse(uri: String, factory: (path: String, parameters: List<Pair<String, String>>) -> T): T? {
        val parsed = try {
            URI(uri)
        } catch (e: Exception) {
            return null
        }
        if (!SCHEME.equals(parsed.scheme, ignoreCase = true)) return null
        val path = listOfNotNull(parsed.rawAuthority, parsed.rawPath?.takeIf { it.isNotEmpty() })
            .joinToString("").let { URLDecoder.decode(it, Charsets.UTF_8) }
        val parameters = parsed.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.map {
            val key = it.substringBefore('=')
            val value = if ('=' in it) it.substringAfter('=') else ""
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        } ?: emptyList()
        return factory(path, parameters)
    }
}
