package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.databind.JsonNode
import java.util.function.Consumer

// Copies each visited JSON field into the raw value map
class JournalEntryConsumer<T>(private val rawValues: MutableMap<String, JsonNode>) : Consumer<Map.Entry<String, JsonNode>> {

    override fun accept(entry: Map.Entry<String, JsonNode>) {
        // A repeated key replaces the earlier value, so the last visited field wins.
        rawValues[entry.key] = entry.value
    }
}
