/*
 * Turns a JSON object into a JournalEntryData. It reads the object's "@class" list of class names
 * and picks the first name that loads, is not abstract and subclasses JournalEntryData. It then
 * re-reads the whole object as that class. IO failures and an empty or missing class list are
 * reported to the error handler and give null.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler
import org.apache.log4j.Logger
import java.io.IOException
import kotlin.io.use
import kotlin.reflect.full.isSubclassOf

/**
 * Custom instance of [StdDeserializer] for implementations of [JournalEntryData]
 *
 * Relies on the value of the "@class" field in order to distinguish between different instances
 *
 * @see JournalEntryData
 */
internal class JournalEntryDataDeserializer(
        private val errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER),
        private val classLoader: ClassLoader = Thread.currentThread().contextClassLoader
) : StdDeserializer<JournalEntryData>(JournalEntryData::class.java) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): JournalEntryData? { return try {
        val codec = p.codec

        val node: TreeNode = codec.readTree(p)
        val original = node as ObjectNode

        // Copies the object's fields so "@class" can be looked up by name.
        val fieldMap = mutableMapOf<String, JsonNode>().also {
            node.fields().forEachRemaining { (key, value) -> it[key] = value }
        }

        fun getClassesList(): List<String>? {
            val classes = fieldMap["@class"] ?: return null

            codec.treeAsTokens(classes).use { innerParser ->
                @Suppress("UNCHECKED_CAST")
                return innerParser.codec.readValue(innerParser, List::class.java) as List<String>?
            }
        }

        val classes = getClassesList()
        // A missing "@class" field and an empty list are both reported and give null.
        if (classes.isNullOrEmpty()) {
            errorHandler.onError(message = "Unable to restore ${JournalEntryData::class.simpleName}: the list of classes is either null or empty")
            return null
        }

        // For ["a.Missing", "x.AbstractEntry", "x.ConcreteEntry"], the first is reported and
        // skipped, the second is dropped as abstract, and the third is chosen. If no name
        // qualifies, the result is null with no message.
        val clazz = classes.asSequence()
                .mapNotNull { className ->
                    try {
                        // Passing false loads the class without running its static initializers
                        // while the names are probed.
                        Class.forName(className, false, classLoader).kotlin
                    } catch (cnfe: ClassNotFoundException) {
                        // Each missing name is reported once for the life of this deserializer.
                        if (missingClasses.add(className)) {
                            errorHandler.onError(cnfe, "Class $className couldn't be loaded by $classLoader")
                        }

                        /* Class couldn't be loaded */
                        null
                    }
                }
                .filter { !it.isAbstract }
                .filter { it.isSubclassOf(JournalEntryData::class) }.firstOrNull() ?: return null

        // Re-reads the full original object, "@class" included, as the chosen class through the
        // ObjectMapperFactory extension.
        codec.treeAsTokens(original).use { innerParser ->
            return with(ObjectMapperFactory) { innerParser.readValue(
                    clazz,
                    errorHandler
            ) } as JournalEntryData?
        }
    } catch (ioe: IOException) {
        errorHandler.onError(ioe)
        null
    }
    }

    /**
     * Persists across deserialize calls so repeated missing names are not reported again.
     */
    private val missingClasses = hashSetOf<String>()

    private companion object {
        private val LOGGER = Logger.getLogger(JournalEntryDataDeserializer::class.java)
    }
}
