/*
 * Journal writer for test case steps: getDescriptor maps a step to its descriptor, and createEntry
 * combines that descriptor with a Duration timestamp and entry data into a JournalEntry.
 */
package com.jetbrains.test.processing.journaling

import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.tests.specification.steps.TestCaseStep
import java.time.Duration

interface ITestCaseStepJournalWriter: IJournalWriter {
    fun getDescriptor(testSpecificationElement: TestCaseStep): TestCaseStepDescriptor
    fun createEntry(timestamp: Duration, descriptor: TestCaseStepDescriptor, journalEntryData: JournalEntryData): JournalEntry
}
