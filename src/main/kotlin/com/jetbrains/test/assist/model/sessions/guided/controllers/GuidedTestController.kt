/*
 * Declares one test's run in a guided session: its indexed steps, the step in progress, whether
 * steps are being processed, its journal view, and reactive name, step count and optional
 * execution status. startStepsProcessing starts processing under the given lifetime and returns
 * its Job. journalData adds journal entries, considerAs records a status with a summary message,
 * and onCompletionRequested emits a JournalModificationService.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.test.assist.model.journaling.JournalModificationService
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.TsfId
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import kotlinx.coroutines.Job

interface GuidedTestController {
    val services: List<GuidedTestSpecificService>
    val testId: TsfId
    val steps: IViewableList<IndexedTestSessionStep>
    val journalView: JournalView
    val currentIndexedStep: IPropertyView<IndexedTestSessionStep>
    val isProcessingSteps: IPropertyView<Boolean>
    val name: IPropertyView<String>
    val totalStepsAmount: IPropertyView<Int>
    val onCompletionRequested: ISource<JournalModificationService>
    val executionStatusIfAvailable: IOptPropertyView<TestExecutionStatus>
    fun journalData(journalEntryData: JournalEntryData)
    fun considerAs(testExecutionStatus: TestExecutionStatus, summaryMessage: String)
    fun startStepsProcessing(processingLifetime: Lifetime): Job
}
