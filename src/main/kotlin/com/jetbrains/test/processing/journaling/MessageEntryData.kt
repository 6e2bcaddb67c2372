/*
 * Journal payload holding a plain text message, which toString returns unchanged.
 */
package com.jetbrains.test.processing.journaling

class MessageEntryData(val message: String) : JournalEntryData() {
    override fun toString() = message
}
