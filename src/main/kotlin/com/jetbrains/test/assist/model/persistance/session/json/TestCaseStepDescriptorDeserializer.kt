/*
 * Reads a TestCaseStepDescriptor from a JSON object. The parser must be on the object's opening
 * token, and only the "title" field is taken, as a String. Other fields are consumed along with
 * the tree and ignored.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor

class TestCaseStepDescriptorDeserializer(valueClass: Class<*>) :
    StdDeserializer<TestCaseStepDescriptor>(valueClass) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestCaseStepDescriptor {
        val token = p.currentToken()
        if (token != JsonToken.START_OBJECT) {
            throw IllegalStateException("Expecting ${JsonToken.START_OBJECT} while current token is $token")
        }
        val codec = p.codec
        // Reading the tree consumes the whole object, so the parser ends on its closing token.
        val jsonObject = codec.readTree<ObjectNode>(p)
        // A missing title throws instead of producing a descriptor.
        val title = jsonObject.get("title")?.let { codec.treeAsTokens(it).use { parser -> parser.codec.readValue(parser, String::class.java) } }
            ?: throw IllegalStateException("title is null")

        return TestCaseStepDescriptor(
            title = title
        )
    }
}
