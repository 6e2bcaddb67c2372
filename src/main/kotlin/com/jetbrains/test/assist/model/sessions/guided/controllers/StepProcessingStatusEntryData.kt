/*
 * Journal entry payload that records a change in a guided step's processing status and renders it
 * as readable text.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.test.processing.journaling.JournalEntryData

class StepProcessingStatusEntryData(val stepProcessingStatus: StepProcessingStatus) : JournalEntryData() {
    override fun toString() = "step processing status changed to $stepProcessingStatus)"
}
