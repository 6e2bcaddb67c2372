/*
 * Turns a JSON number of milliseconds since the epoch back into a FileTime, reversing what the
 * file time serializer writes.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.nio.file.attribute.FileTime

class FileTimeDeserializer : JsonDeserializer<FileTime>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): FileTime {
        return FileTime.fromMillis(p.longValue)
    }
}
