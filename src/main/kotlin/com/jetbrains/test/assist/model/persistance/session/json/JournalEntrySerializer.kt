/*
 * Writes a JournalEntry as one JSON object whose first fields are type metadata: the entry's
 * runtime class under "@class" and the data classes of its data under "@dataclass". After these
 * come id, timestamp and data. Test-case and test-case-step entries also add the descriptors they
 * refer to.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.processing.journaling.JournalEntry

class JournalEntrySerializer : JsonSerializer<JournalEntry>() {

    override fun serialize(value: JournalEntry?, gen: JsonGenerator, serializers: SerializerProvider) {
        // A null entry is written as a JSON null, not as an empty object.
        if (value == null) {
            gen.writeNull()
            return
        }

        gen.writeStartObject()
        gen.writeObjectField("@class", value::class.qualifiedName)

        // Qualified names of the data classes in the class hierarchy of the entry's data
        val dataClasses = SuperClassIterator(value.data::class)
            .asSequence()
            .filter { it.isData }
            .filter { it != Any::class }
            .map { it.qualifiedName }
            .filterNotNullTo(ArrayList<String>())
        // This is written as a JSON array of names. Any and non-data classes are left out, so data
        // of a plain class can give an empty array.
        gen.writeObjectField("@dataclass", dataClasses)

        gen.writeObjectField("id", value.id)
        gen.writeObjectField("timestamp", value.timestamp)
        gen.writeObjectField("data", value.data)

        // Other entry types get only the common fields. A TestCaseStepJournalEntry writes both its
        // test case and its step.
        when (value) {
            is TestCaseJournalEntry -> {
                gen.writeObjectField("testCase", value.testCase)
            }
            is TestCaseStepJournalEntry -> {
                gen.writeObjectField("testCase", value.testCase)
                gen.writeObjectField("testCaseStep", value.testCaseStep)
            }
        }
        gen.writeEndObject()
    }

}
