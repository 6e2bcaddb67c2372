/*
 * Journal payload for a session state change, whose text shows the local time when toString runs.
 */
package com.jetbrains.test.assist.model.sessions

import com.jetbrains.test.processing.journaling.JournalEntryData
import java.time.LocalDateTime

data class SessionControllerStateChanged(
    val state: SessionState
) : JournalEntryData() {

    override fun toString(): String = "state changed to \"$state\" at ${LocalDateTime.now()}"
}
