/*
 * Journal entry payload that records a new test execution status with its summary message.
 * toString puts the quoted message after the status.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus

class TestExecutionStatusEntryData(val summaryMessage: String, val testExecutionStatus: TestExecutionStatus) : JournalEntryData() {
    override fun toString() = "test execution status changed to $testExecutionStatus) with following comment: \"$summaryMessage\" "
}
