/*
 * Rebuilds a JournalEntry from one JSON object by copying its fields into a map, loading the
 * "@class" name through the given class loader, then reading id, timestamp and data and picking a
 * constructor by the loaded class. Any missing or unusable field is sent to the ErrorHandler and
 * makes deserialize return null. The "@dataclass" list is written into the data object as its
 * "@class" before data is read, so the data's type info comes from the entry itself. Class load
 * failures are reported once per class name through the set ObjectMapperFactory.MISSING_CLASSES,
 * which is shared with other users of that object.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.util.ErrorHandler
import java.time.Duration
import kotlin.reflect.KClass

/**
 * Custom JSON deserializer for [JournalEntry].
 */
class JournalEntryDeserializer(
    private val errorHandler: ErrorHandler,
    private val classLoader: ClassLoader,
) : JsonDeserializer<JournalEntry>() {

  override fun deserialize(
      p: JsonParser,
      ctxt: DeserializationContext,
  ): JournalEntry? {

    val codec: ObjectCodec = p.codec
    val node: TreeNode = codec.readTree(p)
    // The cast throws ClassCastException if the top-level JSON value is not an object, for example
    // an array.
    val jsonObject = node as ObjectNode
    val rawValues: MutableMap<String, JsonNode> = mutableMapOf()
    // Fields go into a map so each can be looked up by name; a key absent from the JSON gives
    // null, and that null is what readValueExt receives.
    jsonObject.fields().forEachRemaining { rawValues[it.key] = it.value }

    val className = with(ObjectMapperFactory) { p.codec.readValueExt<String>(rawValues["@class"]) }

    if (className.isNullOrBlank()) {
      errorHandler.onError(
          message = "Unable to restore ${JournalEntry::class.simpleName}: " +
              "the class name is either null or empty"
      )
      return null
    }

    val clazz: KClass<out JournalEntry>

    try {
      // The cast does not check that the class extends JournalEntry; any class other than the
      // three matched below ends in the else branch.
      @Suppress("UNCHECKED_CAST")
      clazz = Class.forName(className, true, classLoader).kotlin as KClass<out JournalEntry>
    } catch (cnfe: ClassNotFoundException) {
      // Set.add returns true only the first time a name is added, so a hundred entries naming the
      // same missing class report one error.
      if (ObjectMapperFactory.MISSING_CLASSES.add(className)) {
        errorHandler.onError(
            exception = cnfe,
            message = "Class $className couldn't be loaded by $classLoader"
        )
      }
      return null
    }

    val dataClassList = with(ObjectMapperFactory) { p.codec.readValueExt<List<String>>(rawValues["@dataclass"]) }

    if (dataClassList.isNullOrEmpty()) {
      errorHandler.onError(
          message = "Unable to restore ${JournalEntryData::class.simpleName}: " +
              "the list of classes is either null or empty"
      )
      return null
    }

    val id = with(ObjectMapperFactory) { p.codec.readValueExt<Long>(rawValues["id"]) }

    if (id == null) {
      errorHandler.onError(message = "id is null")
      return null
    }

    val timestamp = with(ObjectMapperFactory) { p.codec.readValueExt<Duration>(rawValues["timestamp"]) }

    if (timestamp == null) {
      errorHandler.onError(message = "timestamp is null")
      return null
    }

    //Data class info

    rawValues["data"]?.apply {
      // If "data" is not a JSON object, no type info is added and readValueExt gets the node as it
      // is.
      if (this is ObjectNode) {
        val node = ArrayNode(ctxt.nodeFactory)
        dataClassList.forEach(node::add)
        // Replaces any existing "@class" on the data node with an array; for example, a
        // "@dataclass" of ["a.B"] becomes "@class": ["a.B"].
        set<JsonNode>("@class", node)
      }
    }

    val data = with(ObjectMapperFactory) { p.codec.readValueExt<JournalEntryData>(rawValues["data"]) }

    if (data == null) {
      errorHandler.onError(message = "data is null")
      return null
    }

    //Data class info end

    val journalEntry = when (clazz) {
      // The when compares KClass values by equality, so a subclass of one of these types goes to
      // else, not to its parent's branch.
      TestCaseJournalEntry::class -> {
        val testCase = with(ObjectMapperFactory) { p.codec.readValueExt<TestCaseDescriptor>(rawValues["testCase"]) }

        if (testCase == null) {
          errorHandler.onError(message = "testCase is null")
          null
        } else {
          TestCaseJournalEntry(
              timestamp = timestamp,
              testCase = testCase,
              data = data
          )
        }
      }
      TestCaseStepJournalEntry::class -> {
        val testCase = with(ObjectMapperFactory) { p.codec.readValueExt<TestCaseDescriptor>(rawValues["testCase"]) }

        if (testCase == null) {
          errorHandler.onError(message = "testCase is null")
          null
        } else {
          val testCaseStep = with(ObjectMapperFactory) {
            p.codec.readValueExt<TestCaseStepDescriptor>(rawValues["testCaseStep"])
          }

          if (testCaseStep == null) {
            errorHandler.onError(message = "testCaseStep is null")
            null
          } else {
            TestCaseStepJournalEntry(
                timestamp = timestamp,
                testCase = testCase,
                testCaseStep = testCaseStep,
                data = data
            )
          }
        }
      }
      JournalEntry::class -> {
        JournalEntry(
            timestamp = timestamp,
            data = data
        )
      }
      else -> {
        errorHandler.onError(
            message = "Unrecognized ${JournalEntry::class.simpleName} " +
                "descendant: ${clazz.qualifiedName}"
        )
        null
      }
    } ?: return null

    // The id is set after construction because none of the constructors here take it.
    journalEntry.setId(id)

    return journalEntry
  }
}
