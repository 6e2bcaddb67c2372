/*
 * Journal entry carrying both the test case and the step descriptors alongside its data; its text
 * shows only the formatted time, the step descriptor and the data, marked as a step entry.
 */
package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import java.time.Duration

class TestCaseStepJournalEntry(
    timestamp: Duration,
    val testCase: TestCaseDescriptor,
    val testCaseStep: TestCaseStepDescriptor,
    data: JournalEntryData
) : JournalEntry(timestamp, data) {

    override fun toString() = "[Journal Entry <Step>] = [$formattedTime][$testCaseStep][$data]"
}
