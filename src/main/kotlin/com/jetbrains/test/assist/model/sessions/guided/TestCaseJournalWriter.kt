/*
 * Writes journal entries bound to one test case. The base class asks getDescriptor for the case
 * descriptor, which merges the suite metadata under the case's own entries. createEntry then wraps
 * the data in a TestCaseJournalEntry. writerFor creates a step writer on the same journal and test
 * case, so step entries also carry the case descriptor.
 */
package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.steps.TestCaseStep
import java.time.Duration

class TestCaseJournalWriter(
    journal: Journal,
    relatedTestCase: TestCase
) : TestElementJournalWriter<TestCase, TestCaseDescriptor>(journal, relatedTestCase) {

    override fun getDescriptor(testSpecificationElement: TestCase) = testSpecificationElement.descriptor

    override fun createEntry(
        timestamp: Duration,
        descriptor: TestCaseDescriptor,
        journalEntryData: JournalEntryData
    ): JournalEntry = TestCaseJournalEntry(timestamp, descriptor, journalEntryData)

    fun writerFor(relatedTestCaseStep: TestCaseStep) =
        TestCaseStepJournalWriter(journal, testSpecificationElement, relatedTestCaseStep)
}
