/*
 * Writes a FileTime to JSON as milliseconds since the epoch, dropping finer precision, so the file
 * time deserializer can read it back with FileTime.fromMillis.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.nio.file.attribute.FileTime

class FileTimeSerializer : JsonSerializer<FileTime>() {
    override fun serialize(value: FileTime?, gen: JsonGenerator, serializers: SerializerProvider) {
        // A missing file time is written as -1 milliseconds
        gen.writeNumber(value?.toMillis() ?: -1L)
    }
}
