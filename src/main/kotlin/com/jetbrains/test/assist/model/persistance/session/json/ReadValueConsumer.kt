/*
 * Stores JSON object fields in maps: each node under its own key and, for boolean nodes, also
 * under the paired "is" name.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.BooleanNode

import java.util.function.Consumer

import kotlin.text.Regex

internal class ReadValueConsumer<T>(
    private val rawValues: MutableMap<String, JsonNode>,
    private val rawBooleanValues: MutableMap<String, JsonNode>
) : Consumer<Map.Entry<String, JsonNode>> {
    override fun accept(t: Map.Entry<String, JsonNode>) {
        // A later entry with the same key overwrites an earlier one.
        rawValues[t.key] = t.value
        if (t.value is BooleanNode) {
            // Boolean values are also stored under the alternate name: "isFoo" <-> "foo"
            val booleanKey = if (Regex("^is[A-Z].*$").matches(t.key)) {
                // A key matches only when an uppercase letter follows "is". So "isActive" gives
                // "active", while "island" goes to the else branch and gives "isIsland".
                t.key.substring(2).decapitalize()
            } else {
                "is" + t.key.capitalize()
            }
            rawBooleanValues[booleanKey] = t.value
        }
    }

}
