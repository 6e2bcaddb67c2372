/*
 * Reads a TestCaseDescriptor from a JSON object in which the string fields id, title and
 * description are required and the metadata object is optional. The parser must be on the object's
 * opening token. The object is read into a tree, and each field is converted by parsing its node
 * again through the codec. A wrong starting token or a missing required field throws
 * IllegalStateException rather than returning null.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor

class TestCaseDescriptorDeserializer(valueClass: Class<*>) : StdDeserializer<TestCaseDescriptor>(valueClass) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestCaseDescriptor {
        val token = p.currentToken()
        if (token != JsonToken.START_OBJECT) {
            throw IllegalStateException("Expecting ${JsonToken.START_OBJECT} while current token is $token")
        }
        val codec = p.codec
        val jsonObject = codec.readTree<ObjectNode>(p)
        val id = jsonObject.get("id")?.let { codec.treeAsTokens(it).use { parser -> parser.codec.readValue(parser, String::class.java) } }
        val title = jsonObject.get("title")?.let { codec.treeAsTokens(it).use { parser -> parser.codec.readValue(parser, String::class.java) } }
        val description = jsonObject["description"]?.let {
            codec.treeAsTokens(it).use { parser ->
                parser.codec.readValue(parser, String::class.java)
            }
        }
        // A missing metadata field gives an empty map, so the descriptor always gets a map.
        val metadata = jsonObject["metadata"]?.let {
            codec.treeAsTokens(it).use { parser -> parser.codec.readValue(parser, Map::class.java) } as Map<String, String>?
        } ?: mapOf()
        // All three fields are checked together, so the error message shows every value, with a
        // missing one printed as "null".
        if (id != null && title != null && description != null) {
            return TestCaseDescriptor(id, title, description, metadata)
        }
        throw IllegalStateException("At least one of the required fields is null: id = \"$id\", title = \"$title\", description = \"$description\"")
    }


}
