/*
 * Handles screenshot steps in a test case: entering such a step takes a screenshot and records the
 * outcome in the step's journal. A successful capture writes a readable message followed by a
 * structured screenshot entry, while service-unavailable and I/O failures write only a message.
 * Exiting the step does nothing.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.processing.journaling.writeMessage
import com.jetbrains.test.steps.processing.GeneralStepProcessingUnit
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.ScreenshotStep

class ScreenshotStepProcessingUnit(private val screenshotService: ScreenshotService) : GeneralStepProcessingUnit {
  override fun isAcceptable(step: TestCaseStep) = step is ScreenshotStep

  override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
    val screenshotResult = screenshotService.takeScreenshot()
    // The branches cover three result variants and have no final else, so any other result writes
    // nothing to the journal.
    if (screenshotResult is ScreenshotResult.Screenshot) {
      journalWriter.writeMessage("Screenshot taken: \"${screenshotResult.fileName}\", ${screenshotResult.width}x${screenshotResult.height}.")
      journalWriter.write(ScreenshotEntryData(screenshotResult))
    }
    else if (screenshotResult is ScreenshotResult.ServiceUnavailable) {
      // The cause is appended only when present, so a null cause never appears in the text.
      journalWriter.writeMessage(
        if (screenshotResult.cause == null) {
          "Failed to take a screenshot because the service is unavailable."
        }
        else {
          "Failed to take a screenshot because the service is unavailable: ${screenshotResult.cause}."
        })
    }
    else if (screenshotResult is ScreenshotResult.IOError) {
      journalWriter.writeMessage("Failed to take a screenshot because an I/O error has occurred: ${screenshotResult.cause}.")
    }
  }

  override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {}
}
