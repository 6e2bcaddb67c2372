/*
 * Handles screenshot steps while a test case is processed: entering such a step asks the
 * screenshot service for a capture and records the outcome in the step's journal. A successful
 * capture writes a readable message and then a structured screenshot entry. An unavailable service
 * or an I/O failure writes only a message. Leaving the step does nothing.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.processing.journaling.writeMessage
import com.jetbrains.test.steps.processing.GeneralStepProcessingUnit
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.ScreenshotStep

class ScreenshotStepProcessingUnit(
    private val screenshotService: ScreenshotService
) : GeneralStepProcessingUnit {
    /**
     * Only ScreenshotStep instances are routed here, yet enter never inspects the step it
     * receives.
     */
    override fun isAcceptable(step: TestCaseStep) = step is ScreenshotStep

    override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        when (val result = screenshotService.takeScreenshot()) {
            is ScreenshotResult.Screenshot -> {
                journalWriter.writeMessage("Screenshot taken: \"${result.fileName}\", ${result.width}x${result.height}.")
                journalWriter.write(ScreenshotEntryData(result))
            }

            is ScreenshotResult.ServiceUnavailable -> {
                // The cause is optional for an unavailable service, so a null cause gets a shorter
                // message instead of a trailing "null".
                when (result.cause) {
                    null -> journalWriter.writeMessage("Failed to take a screenshot because the service is unavailable.")
                    else -> journalWriter.writeMessage("Failed to take a screenshot because the service is unavailable: ${result.cause}.")
                }
            }

            is ScreenshotResult.IOError -> {
                journalWriter.writeMessage("Failed to take a screenshot because an I/O error has occurred: ${result.cause}.")
            }
        }
    }

    override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) = Unit
}
