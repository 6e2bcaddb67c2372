/*
 * Writes journal entries bound to one step of a test case. The case descriptor is built once, at
 * construction, and reused for every entry. The step descriptor is rebuilt from the step title
 * each time the base class creates an entry. Each entry is a TestCaseStepJournalEntry holding both
 * descriptors, so a step entry can still be traced to its test case.
 */
package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.steps.TestCaseStep
import java.time.Duration

class TestCaseStepJournalWriter(
    journal: Journal,
    relatedTestCase: TestCase,
    relatedTestCaseStep: TestCaseStep
) : TestElementJournalWriter<TestCaseStep, TestCaseStepDescriptor>(journal, relatedTestCaseStep), ITestCaseStepJournalWriter {

    private val relatedTestCaseDescriptor: TestCaseDescriptor = relatedTestCase.descriptor

    override fun getDescriptor(testSpecificationElement: TestCaseStep) = with(testSpecificationElement) {
        TestCaseStepDescriptor(title)
    }

    override fun createEntry(
        timestamp: Duration,
        descriptor: TestCaseStepDescriptor,
        journalEntryData: JournalEntryData
    ): JournalEntry = TestCaseStepJournalEntry(timestamp, relatedTestCaseDescriptor, descriptor, journalEntryData)
}
