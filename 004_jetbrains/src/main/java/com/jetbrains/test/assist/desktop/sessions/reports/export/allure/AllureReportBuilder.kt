/*
 * Turns a session's journal entries into Allure test results, steps and attachments. Each entry
 * arrives through processTestCaseData or processTestCaseStepData. A test opens on the first entry
 * seen while none is open and closes on an execution-status entry. Steps sit on a stack: a
 * finished step nests under the step still open beneath it, and an outermost step joins the
 * current test. Attachment contents are written to path at once, but test results stay in testsMap
 * until writeJsonData writes them.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.desktop.sessions.reports.processing.BasicJournalEntriesProcessor
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.StepProcessingStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.isNegative
import com.jetbrains.tests.specification.dynamic.isPositive
import io.qameta.allure.FileSystemResultsWriter
import io.qameta.allure.model.Attachment
import io.qameta.allure.model.Status
import io.qameta.allure.model.StatusDetails
import io.qameta.allure.model.StepResult
import io.qameta.allure.model.TestResult
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Path
import java.time.Duration
import java.util.Stack
import java.util.UUID

class AllureReportBuilder(
    val path: Path,
    private val executionStatusesProvider: AvailableTestExecutionStatusesProvider
) : BasicJournalEntriesProcessor() {

    /**
     * Writes into the same directory that buildFileAttachment copies files into, so every
     * attachment source name resolves next to the results.
     */
    private val writer = FileSystemResultsWriter(path)

    /**
     * Keyed by test title, in first-insertion order; a repeated title replaces the earlier result
     * but keeps its original place in write order.
     */
    private val testsMap: MutableMap<String, TestResult> = LinkedHashMap<String, TestResult>()
    /**
     * Open steps, innermost on top; an attachment goes to the top step when one is open.
     */
    private val currentSteps: Stack<StepResult> = Stack<StepResult>()
    /**
     * The test that steps and attachments attach to; null until the first entry arrives.
     */
    private var currentTestResult: TestResult? = null
    /**
     * True from startTest until finishTest; the next entry after a finish opens a new test.
     */
    private var testStarted: Boolean = false

    override fun processTestCaseData(
        timestamp: Duration,
        currentTest: TestCaseDescriptor,
        entryData: JournalEntryData
    ) {
        // Any entry type opens a test here, so a status entry that arrives first both opens and
        // closes its test.
        if (!testStarted) {
            startTest(
                timestamp = timestamp,
                testCase = currentTest
            )
        }
        when (entryData) {
            is TestExecutionStatusEntryData ->
                finishTest(
                    timestamp = timestamp,
                    testCase = currentTest,
                    testStatus = when {
                        // Positive statuses map to PASSED, negative ones to FAILED, and a status
                        // that is neither maps to BROKEN.
                        entryData.testExecutionStatus.isPositive(executionStatusesProvider) -> Status.PASSED
                        entryData.testExecutionStatus.isNegative(executionStatusesProvider) -> Status.FAILED
                        else -> Status.BROKEN
                    },
                    summaryMessage = entryData.summaryMessage
                )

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
            startTest(
                timestamp = timestamp,
                testCase = currentTest
            )
        }
        when (entryData) {
            is StepProcessingStatusEntryData -> {
                // Executing pushes a new step. Failed, Skipped and Passed pop the top step with
                // that status, and any other status pops it with the default PASSED.
                when (entryData.stepProcessingStatus) {
                    StepProcessingStatus.Executing -> startStep(
                        timestamp = timestamp,
                        testCaseStep = currentStep
                    )

                    StepProcessingStatus.Failed -> finishStep(
                        timestamp = timestamp,
                        testCaseStep = currentStep,
                        status = Status.FAILED
                    )

                    StepProcessingStatus.Skipped -> finishStep(
                        timestamp = timestamp,
                        testCaseStep = currentStep,
                        status = Status.SKIPPED
                    )

                    StepProcessingStatus.Passed -> finishStep(
                        timestamp = timestamp,
                        testCaseStep = currentStep,
                        status = Status.PASSED
                    )

                    else -> finishStep(
                        timestamp = timestamp,
                        testCaseStep = currentStep
                    )
                }
            }

            is ScreencastEntryData -> attachScreencast(entryData)
            is NoteEntryData -> attachText(entryData.text)
            is FileEntryData -> attachFile(entryData)
        }
    }

    private fun startTest(
        timestamp: Duration,
        testCase: TestCaseDescriptor
    ) {
        testStarted = true
        // Steps the previous test left open are dropped, so they cannot nest into the new test.
        currentSteps.clear()

        // Start time is the timestamp in whole milliseconds, e.g. 1.5 s gives 1500.
        currentTestResult = TestResult().withName(testCase.title).withStart(timestamp.toMillis())
        // Assigned just above, so the value is non-null here.
        testsMap[testCase.title] = currentTestResult!!
    }

    private fun finishTest(
        timestamp: Duration,
        testCase: TestCaseDescriptor,
        testStatus: Status,
        summaryMessage: String
    ) {
        testStarted = false

        // The first line becomes the message and the rest becomes the trace, e.g. "Timeout\nat x"
        // gives "Timeout" and "at x". With no newline, substringAfter returns the whole text, so
        // message and trace are the same.
        val statusDetails = StatusDetails().withMessage(summaryMessage.substringBefore("\n")).withTrace(summaryMessage.substringAfter("\n"))
        testsMap[testCase.title]?.run {
            stop = timestamp.toMillis()
            withStatusDetails(statusDetails)
            status = testStatus
        }
    }

    private fun startStep(
        timestamp: Duration,
        testCaseStep: TestCaseStepDescriptor
    ) {
        val currentStep = StepResult().withName(testCaseStep.title).withStart(timestamp.toMillis())
        currentSteps.push(currentStep)
    }

    private fun finishStep(
        timestamp: Duration,
        testCaseStep: TestCaseStepDescriptor,
        status: Status = Status.PASSED
    ) {
        // The top step is popped whatever its title; testCaseStep supplies only the error text.
        if (currentSteps.empty()) {
            throw IllegalStateException("Unknown test step to finish('${testCaseStep.title}')")
        } else {
            val stepToFinish = currentSteps.pop().withStop(timestamp.toMillis()).withStatus(status)

            // An empty stack after the pop means the step was outermost and joins the test;
            // otherwise it becomes a child of the new top. Example: Executing A, Executing B,
            // Passed puts B under A, and a second Passed puts A into the test.
            if (currentSteps.empty()) {
                currentTestResult?.withSteps(stepToFinish) ?: throw IllegalStateException("Unknown test case for step '${testCaseStep.title}'")
            } else {
                currentSteps.peek().withSteps(stepToFinish)
            }
        }
    }

    private fun attachScreencast(entryData: ScreencastEntryData) {
        val videoFile = File(entryData.sourcePath)
        // The extension is the text after the last dot in fileName, e.g. "clip.mp4" gives "mp4".
        val attachment = buildFileAttachment(
            videoFile,
            "Video",
            entryData.fileName.substringAfterLast(".")
        )


        if (currentSteps.empty()) {
            currentTestResult?.withAttachments(attachment) ?: throw IllegalStateException("Can't relate screencast to the test: $entryData")
        } else {
            currentSteps.peek().withAttachments(attachment)
        }
    }

    private fun attachFile(entryData: FileEntryData) {
        val file = File(entryData.sourcePath)
        val fileName = entryData.fileName
        // An empty default means a name with no dot adds no extension to the stored file name.
        val extension = fileName.substringAfterLast(".", "")
        val attachment = buildFileAttachment(
            file = file,
            attachmentName = fileName,
            fileExtension = extension
        )

        if (currentSteps.empty()) {
            currentTestResult?.withAttachments(attachment) ?: throw IllegalStateException("Can't relate screencast to the test: $entryData")
        } else {
            currentSteps.peek().withAttachments(attachment)
        }
    }


    private fun attachText(text: String) {
        val attachment = buildBytesAttachment(
            bytes = text.encodeToByteArray(),
            attachmentName = "Note",
            fileExtension = "txt"
        )

        // Unlike the file attachments, a note with no current test is dropped instead of throwing.
        if (currentSteps.empty()) {
            currentTestResult?.withAttachments(attachment)
        } else {
            currentSteps.peek().withAttachments(attachment)
        }
    }

    private fun buildFileAttachment(
        file: File,
        attachmentName: String,
        fileExtension: String
    ): Attachment {
        // The source name is a random UUID plus "-attachment" plus the extension with one leading
        // dot: "mp4" and ".mp4" both give "<uuid>-attachment.mp4", and "" adds no suffix.
        val source = UUID.randomUUID().toString() + "-attachment" + if (fileExtension.isEmpty()) {
            ""
        } else {
            if (fileExtension.startsWith(".")) {
                fileExtension
            } else {
                ".$fileExtension"
            }
        }
        val destFile = path.resolve(source).toFile()
        // copyTo without overwrite fails if the destination exists; the random name keeps each
        // copy distinct.
        file.copyTo(destFile)
        // The source is a file name relative to path, which the written results refer to.
        val attachment = Attachment().withName(attachmentName).withSource(source)
        return attachment
    }

    private fun buildBytesAttachment(
        bytes: ByteArray,
        attachmentName: String,
        fileExtension: String
    ): Attachment {
        val source = UUID.randomUUID().toString() + "-attachment" + if (fileExtension.isEmpty()) {
            ""
        } else {
            if (fileExtension.startsWith(".")) {
                fileExtension
            } else {
                ".$fileExtension"
            }
        }
        // Same naming scheme as buildFileAttachment, but the bytes are written through the results
        // writer instead of copied from a file.
        writer.write(source, ByteArrayInputStream(bytes))
        val attachment = Attachment().withName(attachmentName).withSource(source)
        return attachment
    }

    /**
     * Writes every collected test, including open ones, once each; call this only after all
     * entries have been processed.
     */
    fun writeJsonData() {
        testsMap.values.forEach { test ->
            writer.write(test)
        }
    }
}
