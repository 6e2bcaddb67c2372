/*
 * Journal sink contract; writeMessage wraps plain text in MessageEntryData before writing it.
 */
package com.jetbrains.test.processing.journaling

interface IJournalWriter {
    fun write(data: JournalEntryData)
}

fun IJournalWriter.writeMessage(message: String) {
    write(MessageEntryData(message))
}
