/*
 * Copies a key/value pair into the wrapped map only when the key is absent, so the first value
 * stored for a key is kept.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.databind.JsonNode

import java.util.function.BiConsumer

/**
 * puts entry if absent
 */
class RawValuesIfAbsent(
    private val rawValues: MutableMap<String, JsonNode>) : BiConsumer<String, JsonNode> {

    override fun accept(key: String, value: JsonNode) {
        rawValues.putIfAbsent(key, value)
    }
}
