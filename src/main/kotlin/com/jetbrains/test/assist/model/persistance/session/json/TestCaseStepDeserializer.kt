/*
 * Builds a TestCaseStepDescriptor from a JSON object in the same way as TestCaseDeserializer: it
 * reads the object into a tree, then reads fields by property name. title is the only field it
 * reads, and it is required.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor

@Suppress("UNCHECKED_CAST")
class TestCaseStepDeserializer(vc: Class<*>) : StdDeserializer<TestCaseStepDescriptor>(vc) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestCaseStepDescriptor {
        val current = p.currentToken()
        if (current != JsonToken.START_OBJECT) {
            throw IllegalStateException("Expecting ${JsonToken.START_OBJECT} while current token is $current")
        }
        val codec = p.codec
        val node: ObjectNode = codec.readTree(p)
        with(ObjectMapperFactory) {
            val title: String? = codec.readValueExt(node[TestCaseStepDescriptor::title.name])
            // Unlike TestCaseDeserializer, a null field is reported as "title is null" rather than
            // as a quoted value. With only one field, that text is the whole message.
            if (listOf(TestCaseStepDescriptor::title.name to title).any { it.second == null }) {
                throw IllegalStateException(
                    listOf(
                        TestCaseStepDescriptor::title.name to title
                    ).joinToString(", ") { "${it.first}" + if (it.second != null) " = \"${it.second}\"" else " is null" }
                )
            }
            // title is non-null here because the check above throws otherwise.
            return TestCaseStepDescriptor(
                title!!
            )
        }
    }
}
