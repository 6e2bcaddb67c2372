/*
 * Rebuilds an IScreenshot from a JSON object with sourcePath, fileName, width and height. The
 * value is read as a tree, and each field node is turned back into tokens and read through the
 * same codec. The first missing field, or any IOException, goes to the error handler and yields
 * null instead of an exception.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.assist.desktop.model.capturing.screen.IScreenshot
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler
import org.apache.log4j.Logger
import java.io.IOException

/**
 * By default errors go to a LoggingErrorHandler built on this class's log4j logger.
 */
internal class ScreenshotDeserializer(
    private val errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER)
) : StdDeserializer<IScreenshot>(IScreenshot::class.java) {

    private companion object {
        @Suppress("DEPRECATION")
        private val LOGGER = Logger.getLogger(ScreenshotDeserializer::class.java)
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): IScreenshot? {
        try {
            val codec = p.codec
            val jsonObject = codec.readTree<TreeNode>(p) as ObjectNode

            // A field that is absent, or holds JSON null, makes the elvis branch run; the return
            // inside run leaves deserialize itself, so later fields are not read.
            val sourcePath = jsonObject["sourcePath"]?.let { node ->
                codec.treeAsTokens(node).use { parser ->
                    parser.codec.readValue(parser, String::class.java)
                }
            } ?: run {
                errorHandler.onError(null, "sourcePath is null")
                return null
            }

            val fileName = jsonObject["fileName"]?.let { node ->
                codec.treeAsTokens(node).use { parser ->
                    parser.codec.readValue(parser, String::class.java)
                }
            } ?: run {
                errorHandler.onError(null, "fileName is null")
                return null
            }

            // The boxed Integer type lets readValue hand back null for a JSON null, which the
            // elvis check below needs.
            val width = jsonObject["width"]?.let { node ->
                codec.treeAsTokens(node).use { parser ->
                    parser.codec.readValue(parser, Int::class.javaObjectType)
                }
            } ?: run {
                errorHandler.onError(null, "width is null")
                return null
            }

            val height = jsonObject["height"]?.let { node ->
                codec.treeAsTokens(node).use { parser ->
                    parser.codec.readValue(parser, Int::class.javaObjectType)
                }
            } ?: run {
                errorHandler.onError(null, "height is null")
                return null
            }

            // The anonymous object captures the four values read above; each property returns its
            // captured value.
            return object : IScreenshot {
                override val sourcePath = sourcePath
                override val fileName = fileName
                override val width = width
                override val height = height
            }
        } catch (ioe: IOException) {
            errorHandler.onError(ioe)
            return null
        }
    }
}
