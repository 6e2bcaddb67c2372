/*
 * Jackson deserializer that turns one JSON object into a TestCaseDescriptor. It reads the whole
 * object into a tree, then reads each field by the descriptor's property name through
 * readValueExt, brought into scope from ObjectMapperFactory with with. id, title and description
 * are required, and metadata becomes an empty map when readValueExt returns null.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor

@Suppress("UNCHECKED_CAST")
class TestCaseDeserializer(vc: Class<*>) : StdDeserializer<TestCaseDescriptor>(vc) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestCaseDescriptor {
        val current = p.currentToken()
        // Only the start of an object is accepted; a parser on any other token fails before
        // anything is read.
        if (current != JsonToken.START_OBJECT) {
            throw IllegalStateException("Expecting ${JsonToken.START_OBJECT} while current token is $current")
        }
        val codec = p.codec
        val node: ObjectNode = codec.readTree(p)
        with(ObjectMapperFactory) {
            val id: String? = codec.readValueExt(node[TestCaseDescriptor::id.name])
            val title: String? = codec.readValueExt(node[TestCaseDescriptor::title.name])
            val description: String? = codec.readValueExt(node[TestCaseDescriptor::description.name])
            val metadata: Map<String, String> = codec.readValueExt(node[TestCaseDescriptor::metadata.name]) ?: emptyMap()
            // When any required field is null, the message lists all three fields, for example: id
            // = "a", title = "null", description = "d". A null value shows as the quoted text
            // null.
            if (listOf(TestCaseDescriptor::id.name to id, TestCaseDescriptor::title.name to title, TestCaseDescriptor::description.name to description)
                    .any { it.second == null }
            ) {
                throw IllegalStateException(
                    "At least one of the required fields is null: " + listOf(
                        TestCaseDescriptor::id.name to id,
                        TestCaseDescriptor::title.name to title,
                        TestCaseDescriptor::description.name to description
                    ).joinToString(", ") { "${it.first} = \"${it.second}\"" }
                )
            }
            // None of these !! can throw, because the check above has already thrown for any null
            // value.
            return TestCaseDescriptor(id!!, title!!, description!!, metadata)
        }
    }
}
