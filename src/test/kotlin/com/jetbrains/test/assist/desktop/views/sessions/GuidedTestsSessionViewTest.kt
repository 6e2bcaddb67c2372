/*
 * Drives one guided session from start to submitted report through its JavaFX view. A test case
 * that mixes manual, interactive and automated steps, plus a screencast step when ffmpeg is found,
 * runs in GuidedSession while the view is shown on its own stage. Buttons are looked up by id and
 * fired on the main thread, and awaitThat polls for the state each press should produce. A second
 * playlist view is built over the same session to check its layout. After submitting, the written
 * report is read back for step statuses, a single run of the code step, screenshot sizes and
 * screencast files. Each wait expects the step order declared here, so adding or reordering steps
 * changes which press lands where.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.ExternalFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory
import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.desktop.sessions.reports.data
import com.jetbrains.test.assist.desktop.sessions.reports.stepStatuses
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.FxMainThread
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedSession
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFilesRequestViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.CodeAutomatedTestCaseStep
import com.jetbrains.tests.specification.steps.automated.ExecuteCommandStep
import com.jetbrains.tests.specification.steps.automated.ScreenshotStep
import com.jetbrains.tests.specification.steps.interactive.FilesRequestInteractiveTestCaseStep
import com.jetbrains.tests.specification.steps.manual.InstructionTestCaseStep
import com.jetbrains.tests.specification.steps.toggles.ScreenCastStep
import com.sun.javafx.scene.input.DragboardHelper
import com.sun.javafx.tk.Toolkit
import javafx.scene.Node
import javafx.scene.Scene
import javafx.scene.control.Button
import javafx.scene.input.ClipboardContent
import javafx.scene.input.DragEvent
import javafx.scene.input.TransferMode
import javafx.scene.layout.GridPane
import javafx.scene.layout.Region
import javafx.scene.layout.VBox
import javafx.stage.Stage
import org.junit.jupiter.api.Assumptions.assumeFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.GraphicsEnvironment
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** Needs a display (Xvfb); the screencasts are recorded only when ffmpeg is on the PATH. */
class GuidedTestsSessionViewTest {

    /**
     * Finds the journal entry holding this exact data object, compared by identity so an equal
     * copy does not match, and reads the size of its attachment file. single throws when no entry
     * or several entries hold it, and the result stays -1 if attachment never calls the block.
     */
    private fun PersistentSessionReport.attachmentSize(entry: FileEntryData): Long {
        val id = journal.entries.single { it.data === entry }.id
        var size = -1L
        attachment(id, entry.path.fileName) { size = Files.size(it) }
        return size
    }

    @Test
    fun `a session shown in its view opens resources, passes, skips, runs automated steps, captures the screen and ends in its report`(@TempDir home: Path) {
        // Skips rather than fails on a headless JVM, because the view needs real stages and screen
        // capture.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display")
        // The screencast step and the manual video checks are used only when an ffmpeg executable
        // is located, so the rest of the test also runs without ffmpeg.
        val recordsScreencasts = ExternalFfmpegLocator().executable != null
        // Incremented by the code step's lambda, so the report checks can prove that the step ran
        // exactly once.
        val codeRuns = AtomicInteger()
        val steps = mutableListOf<TestCaseStep>(
            // Its folder goes to the desktop's file manager, away from the JavaFX thread.
            InstructionTestCaseStep("Open the program", resources = listOf(home.resolve("setup.txt"))),
            InstructionTestCaseStep("Skip this"),
            FilesRequestInteractiveTestCaseStep("Attach the logs"),
            ScreenshotStep(),
            ExecuteCommandStep("true"),
            CodeAutomatedTestCaseStep("Count") { codeRuns.incrementAndGet() }
        )
        // Appended last, so its nested instruction is the final step offered before the report
        // pane appears.
        if (recordsScreencasts) steps += ScreenCastStep("Record", listOf(InstructionTestCaseStep("Act while recorded")))
        val case = TestCase("Shown", steps = steps)

        // The session is closed by use when the block ends or an assertion throws.
        GuidedSession(listOf(case), home, FxMainThread, recorderFactory = FfmpegRecorderFactory(ExternalFfmpegLocator())).use { session ->
            val view = session.onMain {
                GuidedTestsSessionView(session.viewModel).also { view ->
                    Stage().apply { scene = Scene(view.root); show() }
                }
            }
            // Each call looks the node up again on the main thread. Because the cast is unchecked,
            // a wrong type fails only where the node is used, not here.
            fun <T : Node> node(id: String): T = session.onMain {
                @Suppress("UNCHECKED_CAST")
                view.root.lookup("#$id") as T
            }
            val primary = node<Button>("primaryActionButton")
            // Visibility alone is not enough, because a visible node that is not managed takes no
            // place in the layout.
            val shown = { n: Node -> n.isVisible && n.isManaged }

            // Starting is asynchronous, so the first check waits until the primary button offers
            // Continue.
            session.start()
            session.awaitThat("the first step is offered") { shown(primary) && primary.text == "Continue" }
            // At its default size the playlist shows its three lists, a few rows each.
            val playlist = session.onMain {
                // The playlist gets its own view model, built from the session's lifetime,
                // configuration, navigation, main dispatcher and controller, and is shown on a
                // separate stage.
                GuidedTestsSessionPlaylistView(GuidedTestsSessionPlaylistViewModel(
                    session.lifetime, session.configuration, session.navigation, session.main.dispatcher, session.controller
                )).also { Stage().apply { scene = Scene(it.root); show() } }
            }
            val lists = listOf("completed", "active", "remaining").map { session.onMain { playlist.root.lookup("#${it}TestsListView") as Region } }
            // Heights are only known after the new stage has been laid out, so this waits instead
            // of asserting at once.
            session.awaitThat("the playlist's lists have room") { lists.all { it.height > 72 } }
            session.onMain { playlist.root.scene.window.hide() }
            // Passes the first step, which moves the current step index from 0 to 1.
            session.onMain { primary.fire() }
            session.awaitThat("the second step is current") { session.test.currentStepZeroBasedIndex.value == 1 }
            // Skipping the second step is what makes the report record it as Skipped.
            session.onMain { node<Button>("skipActionButton").fire() }

            // For several files, Browse... lets the click through to its box, which opens the chooser.
            session.awaitThat("the several-files request is shown") { session.test.dataRequestViewModel.value is AttachFilesRequestViewModel }
            // For the files request, Browse must be shown but mouse-transparent, and its enclosing
            // box must carry a click handler. The request is then passed with no files attached.
            session.onMain {
                val browse = node<Button>("attachFileBrowseButton")
                assertTrue(shown(browse) && browse.isMouseTransparent)
                assertNotNull(node<VBox>("attachFilesBrowseVBox").onMouseClicked)
                primary.fire()
            }

            // The recorded step is offered only once its automatic recording is active. The
            // 1.5-second sleep lets enough be captured for the size check at the end.
            if (recordsScreencasts) {
                session.awaitThat("the recorded step is offered") { primary.text == "Continue" && session.viewModel.manualVideoRecording.isAnyRecordingActive.value }
                Thread.sleep(1500)
                session.onMain { primary.fire() }
            }
            // After the last step the report pane takes over: the primary button is hidden and the
            // Submit button is shown in its place.
            session.awaitThat("the test report is shown") { shown(node<Node>("currentTestReportPane")) }
            assertTrue(session.onMain { !shown(primary) && shown(node<Button>("submitReportActionButton")) })

            // Text dragged within the program (its dragboard made as JavaFX makes one for such a drag)
            // and dropped on the session attaches nothing.
            session.onMain {
                // The attachment count before the drop, compared with the count after it.
                val attached = session.viewModel.attachmentsViewModels.size
                val text = DragboardHelper.createDragboard(Toolkit.getToolkit().createLocalClipboard())
                    .apply { setContent(ClipboardContent().apply { putString("text") }) }
                // The event has no gesture source or target and is handed straight to the grid's
                // drop handler, so the scene's drag routing is bypassed.
                val drop = DragEvent(DragEvent.DRAG_DROPPED, text, 0.0, 0.0, 0.0, 0.0, TransferMode.COPY, null, null, null)
                node<GridPane>("mainGridPane").onDragDropped.handle(drop)
                // The drop still counts as completed, even though nothing is attached.
                assertTrue(drop.isDropCompleted)
                assertEquals(attached, session.viewModel.attachmentsViewModels.size)
            }

            // A manual screenshot, then a manual screencast of about a second.
            session.onMain { node<Button>("photoButton").fire() }
            // Two PNG files are expected: one from the ScreenshotStep and this manual one.
            session.awaitThat("the manual screenshot is attached") {
                session.viewModel.attachmentsViewModels.count { it.presentableName.endsWith(".png") } == 2
            }
            if (recordsScreencasts) {
                session.onMain { node<Button>("videoButton").fire() }
                // The button text changing to Stop is the sign that recording has begun.
                session.awaitThat("the manual screencast runs") { node<Button>("videoButton").text == "Stop" }
                Thread.sleep(1500)
                session.onMain { node<Button>("videoButton").fire() }
                // Two MP4 files are expected: the automatic screencast from the recorded step and
                // this manual one.
                session.awaitThat("the manual screencast is attached") {
                    session.viewModel.attachmentsViewModels.count { it.presentableName.endsWith(".mp4") } == 2
                }
            }

            // Submitting writes the report that writtenReport then reads back.
            session.onMain { node<Button>("submitReportActionButton").fire() }

            val report = session.writtenReport()
            val stepStatuses = report.stepStatuses()
            assertEquals(StepProcessingStatus.Passed, stepStatuses["Open the program"])
            assertEquals(StepProcessingStatus.Skipped, stepStatuses["Skip this"])
            assertEquals(StepProcessingStatus.Passed, stepStatuses["Count"])
            // Exactly one run, so the code step was neither repeated nor left out.
            assertEquals(1, codeRuns.get())

            // Both screenshots must match the screen size that AWT reports.
            val screenSize = java.awt.Toolkit.getDefaultToolkit().screenSize
            val screenshots = report.data<ScreenshotEntryData>()
            assertEquals(2, screenshots.size)
            for (screenshot in screenshots) {
                val id = report.journal.entries.single { it.data === screenshot }.id
                report.attachment(id, screenshot.path.fileName) { file ->
                    val image = ImageIO.read(file.toFile())
                    assertEquals(screenSize.width to screenSize.height, image.width to image.height)
                }
            }
            if (recordsScreencasts) {
                val screencasts = report.data<ScreencastEntryData>()
                // Sorted so their order does not matter: false is the manual screencast, true the
                // automatic one.
                assertEquals(listOf(false, true), screencasts.map { it.isCapturedAutomatically }.sorted())
                // More than 1000 bytes rules out an empty file for either screencast.
                screencasts.forEach { assertTrue(report.attachmentSize(it) > 1000, "${it.path.fileName} is recorded") }
            }
        }
    }
}
