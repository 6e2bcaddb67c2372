/*
 * Drives a GuidedSession through its view models and checks both what the user is offered and what
 * reaches the written report. Each test builds test cases from step kinds, starts the session and
 * waits with awaitThat for the states that the controller reaches on the main thread. It then acts
 * inside onMain, so every view-model read and action runs on that thread. The tests cover action
 * titles for each step kind, screencast recording after nested screencasts, cancelling a
 * confirmation step that has sub-steps, failing a test through its report, switching tests in the
 * playlist, and answers, files and notes landing in the report.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.test.assist.desktop.sessions.reports.data
import com.jetbrains.test.assist.desktop.sessions.reports.stepStatuses
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.EnterTextDataRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.StepProcessingStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import com.jetbrains.test.processing.journaling.MessageEntryData
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.steps.ConfirmationRequiredStep
import com.jetbrains.tests.specification.steps.DecomposableTestCaseStep
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.AttachFileStep
import com.jetbrains.tests.specification.steps.interactive.TextDataRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.interactive.YesNoRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.manual.InstructionTestCaseStep
import com.jetbrains.tests.specification.steps.toggles.ScreenCastStep
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** A check made of sub-steps, as a bundle may define one. */
private class CheckedGroupStep(title: String, steps: List<TestCaseStep>) : DecomposableTestCaseStep(title, steps), ConfirmationRequiredStep {
    /**
     * Requiring confirmation makes the group step offer the secondary action, which the cancelling
     * test uses.
     */
    override val isConfirmationRequired = true
}

class GuidedTestsSessionViewModelTest {

    @Test
    fun `the actions follow the kind of the current step`(@TempDir home: Path) {
        // Only the second step requires confirmation, which later changes the primary title to
        // "Confirm" and enables the secondary action.
        val case = TestCase("Kinds", steps = listOf(InstructionTestCaseStep("Do it"), InstructionTestCaseStep("Check it", isConfirmationRequired = true)))
        GuidedSession(listOf(case), home).use { session ->
            session.start()
            // The actions become available only after the controller offers the first step, which
            // happens asynchronously on the main thread.
            session.awaitThat("an instruction is offered") { session.test.primaryAction.isAvailable.value }
            session.onMain {
                with(session.test) {
                    assertEquals("Continue", primaryAction.title.value)
                    assertFalse(secondaryAction.isAvailable.value)
                    assertEquals("Skip", skipAction.title.value)
                    assertTrue(skipAction.isAvailable.value && failAction.isAvailable.value)
                    assertFalse(submitReportAction.isAvailable.value || cancelReportAction.isAvailable.value)
                    // Continuing the plain instruction moves the current step from index 0 to
                    // index 1.
                    primaryAction.handle(null)
                }
            }
            session.awaitThat("the check is offered") { session.test.primaryAction.title.value == "Confirm" }
            session.onMain {
                // The check is the second step, so its zero-based index is 1.
                assertEquals(1, session.test.currentStepZeroBasedIndex.value)
                assertEquals("Cancel (continue)", session.test.secondaryAction.title.value)
                assertTrue(session.test.secondaryAction.isAvailable.value)
            }
        }
    }

    @Test
    fun `a screencast step after nested screencast steps records again`(@TempDir home: Path) {
        val case = TestCase(
            "Screencasts", steps = listOf(
                ScreenCastStep("Outer", listOf(ScreenCastStep("Inner", listOf(InstructionTestCaseStep("In both"))))),
                ScreenCastStep("Later", listOf(InstructionTestCaseStep("Recorded again")))
            )
        )
        GuidedSession(listOf(case), home).use { session ->
            val recordingTile = session.viewModel.manualVideoRecording.autoVideoRecordingAttachment
            session.start()
            // Both conditions are needed: the step must be offered and the recording tile already
            // listed.
            session.awaitThat("the nested steps record") { session.test.primaryAction.isAvailable.value && recordingTile in session.viewModel.attachmentsViewModels }
            session.onMain { session.test.primaryAction.handle(null) }
            // Nested steps are indexed in sequence: Outer is 0, Inner 1 and "In both" 2. An index
            // above 2 therefore means the session has reached Later or its sub-step.
            session.awaitThat("the later step is offered") { session.test.primaryAction.isAvailable.value && session.test.currentStepZeroBasedIndex.value.toInt() > 2 }
            session.onMain { assertTrue(recordingTile in session.viewModel.attachmentsViewModels) }
        }
    }

    @Test
    fun `a check with sub-steps cancelled and continued runs its sub-steps and is recorded as skipped`(@TempDir home: Path) {
        val case = TestCase("Cancelled", steps = listOf(CheckedGroupStep("Check the group", listOf(InstructionTestCaseStep("Inside")))))
        GuidedSession(listOf(case), home).use { session ->
            session.start()
            session.awaitThat("the check is offered") { session.test.secondaryAction.isAvailable.value }
            // The secondary action ("Cancel (continue)") skips the check itself, but its sub-step
            // still runs next, at index 1.
            session.onMain { session.test.secondaryAction.handle(null) }
            session.awaitThat("the sub-step is offered") { session.test.primaryAction.isAvailable.value && session.test.currentStepZeroBasedIndex.value.toInt() == 1 }
            session.onMain { session.test.primaryAction.handle(null) }
            // After the last step the test report is shown, and submitting it lets the controller
            // write the session report.
            session.awaitThat("the report is shown") { session.test.showTestReport.value }
            session.onMain { session.test.submitReportAction.handle(null) }
            val statuses = session.writtenReport().stepStatuses()
            // Statuses are mapped by step title: the cancelled group is Skipped, while the
            // sub-step that was continued is Passed.
            assertEquals(mapOf("Check the group" to StepProcessingStatus.Skipped, "Inside" to StepProcessingStatus.Passed), statuses)
        }
    }

    @Test
    fun `fail opens the report, cancel goes back to the steps, submit fails the test`(@TempDir home: Path) {
        val case = TestCase("Failing", steps = listOf(InstructionTestCaseStep("Do it"), InstructionTestCaseStep("Then this")))
        GuidedSession(listOf(case), home).use { session ->
            session.start()
            session.awaitThat("the first step is offered") { session.test.primaryAction.isAvailable.value }
            session.onMain {
                with(session.test) {
                    // Failing hides all step actions and shows the report, where only submit and
                    // cancel are available.
                    failAction.handle(null)
                    assertTrue(showTestReport.value)
                    assertFalse(primaryAction.isAvailable.value || skipAction.isAvailable.value || failAction.isAvailable.value)
                    assertTrue(submitReportAction.isAvailable.value && cancelReportAction.isAvailable.value)

                    // Cancelling the report brings back the step actions, with the test still on
                    // its first step.
                    cancelReportAction.handle(null)
                    assertFalse(showTestReport.value)
                    assertTrue(primaryAction.isAvailable.value)

                    failAction.handle(null)
                    // The text set here becomes the summary message of the status entry written on
                    // submit.
                    summaryText.set("It broke")
                    submitReportAction.handle(null)
                }
            }
            val report = session.writtenReport()
            val status = report.data<TestExecutionStatusEntryData>().single()
            // A failed test gets the provider's default status for a negative outcome.
            assertEquals(PredefinedTestExecutionStatusesProvider.defaultForNegativeOutcome.name, status.testExecutionStatus.name)
            assertEquals("It broke", status.summaryMessage)
            // The processing was ended at the first step.
            assertEquals(StepProcessingStatus.Failed, report.data<StepProcessingStatusEntryData>().last().stepProcessingStatus)
            // Exactly one navigation happened, and it cleared history.
            assertEquals(listOf(true), session.navigation.clearingNavigations)
        }
    }

    @Test
    fun `the playlist runs a remaining test and goes back to an active one, whose attachments are its own`(@TempDir home: Path) {
        // Two tests, "First" and "Second", each with a single instruction step.
        val cases = listOf("First", "Second").map { TestCase(it, steps = listOf(InstructionTestCaseStep("Step of $it"))) }
        GuidedSession(cases, home).use { session ->
            session.start()
            session.awaitThat("the first test runs") { session.test.primaryAction.isAvailable.value }
            session.onMain {
                assertTrue(session.viewModel.navigateToPlaylistAction.isAvailable.value)
                // A playlist view model over the same controller and navigation lists which tests
                // are active and which remain.
                val playlist = GuidedTestsSessionPlaylistViewModel(
                    session.lifetime, session.configuration, session.navigation, session.main.dispatcher, session.controller
                )
                assertEquals(listOf("First"), playlist.activeTests.map { it.name.value })
                assertEquals(listOf("Second"), playlist.remainingTests.map { it.name.value })
                // A test that is already active cannot be started again.
                assertFalse(playlist.activeTests.single().startTestAction.isAvailable.value)

                // Starting "Second" moves it from remaining to active and makes it the current
                // test.
                playlist.remainingTests.single().startTestAction.handle(null)
                assertEquals(listOf("First", "Second"), playlist.activeTests.map { it.name.value })
                assertTrue(playlist.remainingTests.isEmpty())
                assertEquals("Second", session.viewModel.currentTestName.value)
                // The note is added to the current test, "Second".
                session.viewModel.addNoteAction { "note of Second" }.handle(null)
                assertEquals(listOf("note of Second"), session.viewModel.attachmentsViewModels.map { it.presentableName })

                // Switching back to "First" shows only its own attachments, of which it has none.
                playlist.activeTests.first().switchToAction.handle(null)
                assertEquals("First", session.viewModel.currentTestName.value)
                assertTrue(session.viewModel.attachmentsViewModels.isEmpty())
            }
        }
    }

    @Test
    fun `answers, attachments and exclusions reach the written report`(@TempDir home: Path) {
        // One file is attached by a step and the other by the user, so the report must keep both,
        // in that order.
        val attachedByStep = Files.writeString(home.resolve("log.txt"), "log")
        val attachedByUser = Files.writeString(home.resolve("notes.txt"), "notes")
        val case = TestCase(
            "Answers", steps = listOf(
                YesNoRequestInteractiveTestCaseStep("Is it on?"),
                TextDataRequestInteractiveTestCaseStep("Which version?"),
                AttachFileStep(attachedByStep.toString())
            )
        )
        GuidedSession(listOf(case), home).use { session ->
            session.start()
            // Each request step shows its own request view model, and the response set on it is
            // journaled as a message when the step is continued.
            session.awaitThat("the yes/no request is shown") { session.test.dataRequestViewModel.value is YesNoRequestViewModel }
            session.onMain {
                (session.test.dataRequestViewModel.value as YesNoRequestViewModel).response.set(true)
                session.test.primaryAction.handle(null)
            }
            session.awaitThat("the text request is shown") { session.test.dataRequestViewModel.value is EnterTextDataRequestViewModel }
            session.onMain {
                (session.test.dataRequestViewModel.value as EnterTextDataRequestViewModel).response.set("1.0")
                session.test.primaryAction.handle(null)
            }
            // The last step is automated, so the report opens on its own.
            session.awaitThat("the report is shown") { session.test.showTestReport.value }

            val alerts = mutableListOf<String>()
            session.onMain {
                // Problems are reported through the alert callback. A missing path produces the
                // message asserted below, and a note whose text is null adds nothing.
                session.viewModel.attachFileAction({ attachedByUser }, { alerts += it }).handle(null)
                session.viewModel.attachFile(home.resolve("missing.txt")) { alerts += it }
                session.viewModel.addNoteAction { "kept note" }.handle(null)
                session.viewModel.addNoteAction { "dropped note" }.handle(null)
                session.viewModel.addNoteAction { null }.handle(null)
            }
            // Only the missing file raises an alert; the note without text neither alerts nor
            // becomes an attachment.
            assertEquals(listOf("The specified path cannot be found: ${home.resolve("missing.txt")}"), alerts)
            session.onMain {
                val attachments = session.viewModel.attachmentsViewModels
                // Attachments appear in the order they were added: the step's file, the user's
                // file, then the two notes.
                assertEquals(listOf("log.txt", "notes.txt", "kept note", "dropped note"), attachments.map { it.presentableName })
                // An attachment marked excluded at submit is left out of the report, so only "kept
                // note" is written as a note.
                attachments.single { it.presentableName == "dropped note" }.isExcluded.set(true)
                // Excluded and then restored: it stays.
                attachments.single { it.presentableName == "notes.txt" }.isExcluded.set(true)
                attachments.single { it.presentableName == "notes.txt" }.isExcluded.set(false)
                session.test.submitReportAction.handle(null)
            }

            val report = session.writtenReport()
            assertTrue(report.isCompleted)
            // The yes/no answer is journaled as the message "true" and the text answer as "1.0".
            val messages = report.data<MessageEntryData>().map { it.message }
            assertTrue("true" in messages && "1.0" in messages, messages.toString())
            assertEquals(listOf("log.txt", "notes.txt"), report.data<FileEntryData>().map { it.path.fileName })
            assertEquals(listOf("kept note"), report.data<NoteEntryData>().map { it.text })
            val status = report.data<TestExecutionStatusEntryData>().single()
            // Submitting without failing gives the provider's default status for a positive
            // outcome.
            assertEquals(PredefinedTestExecutionStatusesProvider.defaultForPositiveOutcome.name, status.testExecutionStatus.name)
            // No summary was typed, so the status carries "no comments" as its message.
            assertEquals("no comments", status.summaryMessage)
            // The finished session adds exactly one session-report recent item, marked as
            // completed.
            assertTrue(session.recents.filterIsInstance<SessionReportRecentItemDescriptor>().single().isCompleted)
        }
    }
}
