/*
 * Journal entry that tags its data with a test case descriptor; its text shows the formatted time,
 * the descriptor and the data, marked as a test entry.
 */
package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import java.time.Duration

class TestCaseJournalEntry(
    timestamp: Duration,
    val testCase: TestCaseDescriptor,
    data: JournalEntryData
) : JournalEntry(timestamp, data) {

    override fun toString() = "[Journal Entry <Test>] = [$formattedTime][$testCase][$data]"
}
