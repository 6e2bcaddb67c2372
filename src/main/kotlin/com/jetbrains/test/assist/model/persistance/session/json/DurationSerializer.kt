/*
 * Writes a Duration to JSON as a single number of milliseconds, so any sub-millisecond part is
 * dropped; for example, 1.5 ms becomes 1.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.time.Duration

class DurationSerializer : JsonSerializer<Duration>() {
    override fun serialize(value: Duration?, gen: JsonGenerator, serializers: SerializerProvider) {
        // A missing duration is written as -1 milliseconds
        gen.writeNumber(value?.toMillis() ?: -1L)
    }
}
