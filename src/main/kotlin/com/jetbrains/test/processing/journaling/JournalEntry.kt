package com.jetbrains.test.processing.journaling

import com.jetbrains.time.toFormattedString
import java.time.Duration

open class JournalEntry(
    val timestamp: Duration,
    val data: JournalEntryData
) {
    /**
     * Formatted once at construction, so every toString call reuses the same text.
     */
    protected val formattedTime = timestamp.toFormattedString()

    // -1 marks an id that has not been assigned yet
    @Volatile
    private var idValue: Long = -1L

    val id: Long
        get() {
            return when (idValue) {
                -1L -> {
                    // Reading before setId throws IllegalStateException instead of exposing the -1
                    // marker.
                    error("$this: id is not initialized")
                }
                else -> {
                    idValue
                }
            }
        }

    /**
     * Assigns the id once; it can be neither -1 nor reassigned.
     */
    fun setId(value: Long) {
        require(value != -1L) { "$this: can't set id to -1" }
        // A second call fails even when it passes the same value again.
        check(idValue == -1L) { "$this: can't set id to $value: it has already been set to $idValue" }

        idValue = value
    }

    override fun toString() = "[Journal Entry] = [$formattedTime][$data]"
}
