package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.BooleanNode

import java.util.function.Consumer

/**
 * for each entry(k,v) from incoming JsonNode:
 * 1. rawValues[k] = v
 * 2. if v is BooleanNode, rawBooleanValues[(k matches 'is[A-Z]...') ? k.drop(2).decapitalize() : 'is'+k.capitalize()] = v
 *
 * e.g.
 * entry ("x", BooleanNode.TRUE) =>
 * rawValues = {x=true}, rawBooleanValues = {isX=true}
 */
class RawValuesConsumer(
    private val rawValues: MutableMap<String, JsonNode>,
    private val rawBooleanValues: MutableMap<String, JsonNode>
) : Consumer<Map.Entry<String, JsonNode>> {

    override fun accept(entry: Map.Entry<String, JsonNode>) {
        rawValues[entry.key] = entry.value
        if (entry.value is BooleanNode) {
            // The alias works both ways. For example, "isActive" becomes "active" and "enabled"
            // becomes "isEnabled". "island" does not match, because the letter after "is" must be
            // uppercase, so it becomes "isIsland". A later entry overwrites an earlier one with
            // the same key.
            rawBooleanValues[
                if (entry.key.matches("^is[A-Z].*$".toRegex())) {
                    entry.key.drop(2).decapitalize()
                } else {
                    "is${entry.key.capitalize()}"
                }
            ] = entry.value
        }
    }
}
