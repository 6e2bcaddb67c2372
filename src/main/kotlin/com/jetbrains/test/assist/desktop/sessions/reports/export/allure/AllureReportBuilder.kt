/*
 * Converts a session's journal entries into Allure test results, one result per test title, with
 * nested steps and attachments. The base processor calls the test-level and step-level handlers.
 * The first entry for a test opens its TestResult. Step status entries push and pop steps on a
 * stack, and screencasts, notes and files attach to the innermost open step, or to the test when
 * no step is open. A test execution status closes the test. Attachments are written to the results
 * directory as they arrive, while test results stay in memory until writeJsonData is called.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.desktop.sessions.reports.processing.BasicJournalEntriesProcessor
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.journaling.fileName
import com.jetbrains.test.assist.model.journaling.sourcePath
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.StepProcessingStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.isNegative
import com.jetbrains.test.assist.model.sessions.guided.controllers.isPositive
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntryData

import io.qameta.allure.FileSystemResultsWriter
import io.qameta.allure.model.Attachment
import io.qameta.allure.model.Status
import io.qameta.allure.model.StatusDetails
import io.qameta.allure.model.StepResult
import io.qameta.allure.model.TestResult

import java.io.File
import java.nio.file.Path
import java.time.Duration
import java.util.Stack
import java.util.UUID

/**
 * [attachmentFile] gives the file to copy for an attachment; by default the file the session
 * captured.
 */
class AllureReportBuilder(
    val path: Path,
    private val executionStatusesProvider: AvailableTestExecutionStatusesProvider,
    private val attachmentFile: (FileEntryData) -> File = { File(it.sourcePath) }
) : BasicJournalEntriesProcessor() {
    // Writes into the same directory `path` that buildFileAttachment copies into, so copied files,
    // byte attachments and result JSON all end up side by side.
    private val writer = FileSystemResultsWriter(path)
    // A linked map keeps tests in the order they started, which is the order writeJsonData writes
    // them. A second test with the same title replaces the earlier entry.
    private val testsMap = linkedMapOf<String, TestResult>()
    // Holds the open steps, with the innermost on top. When it is empty, attachments go to the
    // test itself.
    private val currentSteps = Stack<StepResult>()
    private var currentTestResult: TestResult? = null
    // True from a test's first entry until its execution status arrives, so the next entry after
    // that opens a fresh TestResult.
    private var testStarted = false

    override fun processTestCaseData(
        timestamp: Duration,
        currentTest: TestCaseDescriptor,
        entryData: JournalEntryData
    ) {
        // Any entry type opens the test, not only a status, so a note or file logged first still
        // has a result to attach to.
        if (!testStarted) {
            startTest(timestamp, currentTest)
        }

        when (entryData) {
            is TestExecutionStatusEntryData -> {
                val executionStatus = entryData.testExecutionStatus
                // A status the provider counts as neither positive nor negative maps to BROKEN.
                val allureStatus = when {
                    executionStatus.isPositive(executionStatusesProvider) -> Status.PASSED
                    executionStatus.isNegative(executionStatusesProvider) -> Status.FAILED
                    else -> Status.BROKEN
                }
                finishTest(timestamp, currentTest, allureStatus, entryData.summaryMessage)
            }
            is ScreencastEntryData -> attachScreencast(entryData)
            is NoteEntryData -> attachText(entryData.text)
            is FileEntryData -> attachFile(entryData)
        }
    }

    override fun processTestCaseStepData(
        timestamp: Duration,
        currentTest: TestCaseDescriptor,
        currentStep: TestCaseStepDescriptor,
        entryData: JournalEntryData
    ) {
        if (!testStarted) {
            startTest(timestamp, currentTest)
        }

        when (entryData) {
            is StepProcessingStatusEntryData -> {
                // Only Executing opens a step. Every other status closes the top step, and
                // unlisted statuses close it with the default PASSED.
                when (entryData.stepProcessingStatus) {
                    StepProcessingStatus.Executing -> startStep(timestamp, currentStep)
                    StepProcessingStatus.Failed -> finishStep(timestamp, currentStep, Status.FAILED)
                    StepProcessingStatus.Skipped -> finishStep(timestamp, currentStep, Status.SKIPPED)
                    StepProcessingStatus.Passed -> finishStep(timestamp, currentStep, Status.PASSED)
                    else -> finishStep(timestamp, currentStep)
                }
            }
            is ScreencastEntryData -> attachScreencast(entryData)
            is NoteEntryData -> attachText(entryData.text)
            is FileEntryData -> attachFile(entryData)
        }
    }

    private fun startTest(timestamp: Duration, testCase: TestCaseDescriptor) {
        testStarted = true
        // Steps left open by the previous test are discarded here and never attached to any
        // result.
        currentSteps.clear()
        currentTestResult = TestResult()
            .withName(testCase.title)
            .withStart(timestamp.toMillis())
        // The map lookup in finishTest depends on this title key.
        testsMap[testCase.title] = currentTestResult!!
    }

    private fun finishTest(
        timestamp: Duration,
        testCase: TestCaseDescriptor,
        testStatus: Status,
        summaryMessage: String
    ) {
        testStarted = false
        // For "Timeout\nat Foo.bar" the message is "Timeout" and the trace is "at Foo.bar". With
        // no newline, substringAfter returns the whole string, so the message and trace both equal
        // the summary.
        val statusDetails = StatusDetails()
            .withMessage(summaryMessage.substringBefore("\n"))
            .withTrace(summaryMessage.substringAfter("\n"))
        // If no result is stored under this title, the status is dropped without an error.
        testsMap[testCase.title]?.apply {
            stop = timestamp.toMillis()
            withStatusDetails(statusDetails)
            status = testStatus
        }
    }

    private fun startStep(timestamp: Duration, testCaseStep: TestCaseStepDescriptor) {
        val currentStep = StepResult()
            .withName(testCaseStep.title)
            .withStart(timestamp.toMillis())
        currentSteps.push(currentStep)
    }

    private fun finishStep(
        timestamp: Duration,
        testCaseStep: TestCaseStepDescriptor,
        status: Status = Status.PASSED
    ) {
        // Throws when Failed, Skipped, Passed or any other non-Executing status arrives with no
        // step open.
        if (currentSteps.empty()) {
            throw IllegalStateException("Unknown test step to finish('${testCaseStep.title}')")
        }

        // Closes whichever step is on top, whatever its title. Steps are matched by order, not by
        // name.
        val stepToFinish = currentSteps.pop()
        stepToFinish.withStop(timestamp.toMillis()).withStatus(status)

        // A finished top-level step belongs to the test, a nested one to its parent step
        if (currentSteps.empty()) {
            val currentTestResult = this.currentTestResult
                ?: throw IllegalStateException("Unknown test case for step '${testCaseStep.title}'")
            currentTestResult.withSteps(stepToFinish)
        } else {
            // The parent is still open, so the finished child becomes part of it and reaches the
            // test when the parent closes.
            currentSteps.peek().withSteps(stepToFinish)
        }
    }


    private fun attachScreencast(entryData: ScreencastEntryData) {
        val videoFile = attachmentFile(entryData)
        val fileName = entryData.fileName
        // Without a default, a name with no dot yields the whole name. For example, "clip" gives
        // the source "<uuid>-attachment.clip".
        val extension = fileName.substringAfterLast(".")
        val attachment = buildFileAttachment(videoFile, "Video", extension)
        if (currentSteps.empty()) {
            currentTestResult?.withAttachments(attachment)
                ?: throw IllegalStateException("Can't relate screencast to the test: $entryData")
        } else {
            currentSteps.peek().withAttachments(attachment)
        }
    }

    private fun attachFile(entryData: FileEntryData) {
        val file = attachmentFile(entryData)
        val fileName = entryData.fileName
        // The empty default means "notes.tar.gz" gives "gz", and "README" gives no extension at
        // all.
        val extension = fileName.substringAfterLast(".", "")
        // The attachment is shown under its original file name, while the stored copy uses the
        // generated source name.
        val attachment = buildFileAttachment(file, fileName, extension)
        if (currentSteps.empty()) {
            currentTestResult?.withAttachments(attachment)
                ?: throw IllegalStateException("Can't relate screencast to the test: $entryData")
        } else {
            currentSteps.peek().withAttachments(attachment)
        }
    }

    private fun attachText(text: String) {
        // Kotlin's toByteArray encodes as UTF-8.
        val bytes = text.toByteArray()
        val attachment = buildBytesAttachment(bytes, "Note", "txt")
        if (currentSteps.empty()) {
            // When no test exists, the note is dropped without an error, unlike files and
            // screencasts, which throw.
            currentTestResult?.withAttachments(attachment)
        } else {
            currentSteps.peek().withAttachments(attachment)
        }
    }

    private fun buildFileAttachment(file: File, attachmentName: String, fileExtension: String): Attachment {
        // "mp4" and ".mp4" both produce "<uuid>-attachment.mp4", and an empty extension adds no
        // suffix. The random UUID keeps names from colliding within the directory.
        val source = "${UUID.randomUUID()}-attachment${
            when {
                fileExtension.isEmpty() -> ""
                fileExtension.startsWith(".") -> fileExtension
                else -> ".$fileExtension"
            }
        }"
        // Kotlin's copyTo does not overwrite by default and throws if the target already exists.
        file.copyTo(path.resolve(source).toFile())
        return Attachment()
            .withName(attachmentName)
            .withSource(source)
    }

    private fun buildBytesAttachment(bytes: ByteArray, attachmentName: String, fileExtension: String): Attachment {
        val source = "${UUID.randomUUID()}-attachment${
            when {
                fileExtension.isEmpty() -> ""
                fileExtension.startsWith(".") -> fileExtension
                else -> ".$fileExtension"
            }
        }"
        // Goes through the Allure writer instead of a direct file copy, but lands in the same
        // results directory.
        writer.write(source, bytes.inputStream())
        return Attachment()
            .withName(attachmentName)
            .withSource(source)
    }

    // Call this after all entries are processed. A test whose execution status never arrived is
    // still written, without a stop time or status.
    fun writeJsonData() {
        testsMap.values.forEach { writer.write(it) }
    }
}
