/*
 * Reads a PathDescriptor from a JSON object with the string fields "sourcePath" and "fileName".
 * The whole object is first read into a tree, and each field is turned into a String by parsing
 * its node again with the same codec. Failures are not thrown. Each one goes to the ErrorHandler
 * and null is returned, so callers must handle a null descriptor.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.assist.model.journaling.PathDescriptor
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler

import java.io.IOException

import org.apache.log4j.Logger

class PathDescriptorDeserializer @JvmOverloads constructor(
    private val errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER)
): StdDeserializer<PathDescriptor>(PathDescriptor::class.java) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): PathDescriptor? {
        return try {
            val codec = p.codec
            val jsonObject = codec.readTree<ObjectNode>(p)
            val sourcePath = jsonObject["sourcePath"]
                ?.let { jsonNode ->
                    codec.treeAsTokens(jsonNode).use { parser -> parser.codec.readValue(parser, String::class.java) }
                }
                ?: kotlin.run {
                    errorHandler.onError(message = "sourcePath is null")
                    // Because run is inline, this return exits deserialize itself, so fileName is
                    // never read when sourcePath is missing.
                    return null
                }
            val fileName = jsonObject["fileName"]
                ?.let { jsonNode ->
                    codec.treeAsTokens(jsonNode).use { parser -> parser.codec.readValue(parser, String::class.java) }
                }
                ?: kotlin.run {
                    errorHandler.onError(message = "fileName is null")
                    return null
                }
            PathDescriptor(sourcePath, fileName)
        } catch (ioe: IOException) {
            // Read and conversion failures are reported with their exception and also end in null.
            errorHandler.onError(ioe)
            null
        }
    }

    private companion object {
        @Deprecated("")
        private val LOGGER: Logger = Logger.getLogger(PathDescriptorDeserializer::class.java)
    }

}
