/*
 * Tests here are SingleTestExecutionControllers that share the session journal, the completion
 * signal and the main-thread dispatcher. The init block's status subscriptions are the only code
 * that moves a test into completed. startNextTest drives the session: it starts the first
 * remaining test, otherwise focuses a still-active one, and otherwise completes the session.
 * Whatever test is focused receives the tester's journal data. Report writing on completion runs
 * on the background dispatcher, and the read-back report is published on the events dispatcher. An
 * incomplete report is written synchronously from the lifetime termination callback.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers.parallel

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.assist.model.persistence.recents.recentSessionReport
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.reactive.mutableList
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.journaling.JournalModificationService
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.BasicSessionController
import com.jetbrains.test.assist.model.sessions.SessionState
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.test.assist.model.sessions.guided.controllers.SingleTestExecutionController
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.StepProcessingUnitsFactory
import com.jetbrains.test.assist.model.sessions.reports.IInMemorySessionReport
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.TestCaseContainer
import com.jetbrains.time.Timer
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import kotlinx.coroutines.runBlocking
import org.apache.log4j.Logger
import java.nio.file.Path

/**
 * Runs the tests of [container] as one session. Tests go remaining → active (started) → completed
 * (a status was given); several may be active at once. When the last test is done the session is
 * completed: its report is written (to [persistAs], or to a new folder of the file-name provider),
 * read back into [persistentSessionReport] and added to the recent items. A session whose lifetime
 * ends before it is completed is written as an incomplete report.
 */
class ParallelGuidedTestsSessionController(
    lifetime: Lifetime,
    container: TestCaseContainer,
    testsSessionName: String,
    private val connectionWithIde: ConnectionSettings?,
    private val persistAs: Path?,
    threadDispatcher: MainThreadDispatcher,
    stepProcessingUnitsFactory: StepProcessingUnitsFactory,
    private val persistentFileNameProvider: PersistentFileNameProvider,
    private val sessionReportWriter: AsyncSessionReportWriter,
    private val sessionReportReader: UnifiedSessionReportReader,
    private val recentItemService: RecentItemsService,
    private val eventsThreadDispatcher: MainThreadDispatcher,
    private val backgroundDispatcher: BackgroundThreadDispatcher
) : BasicSessionController(lifetime, testsSessionName, Journal(Timer())), GuidedTestsSessionPlaylist {

    /**
     * Leaves persistAs null, so complete() and persistIncomplete() ask the file-name provider for
     * a new location named after the session.
     */
    constructor(
        lifetime: Lifetime,
        container: TestCaseContainer,
        testsSessionName: String,
        connectionWithIde: ConnectionSettings?,
        threadDispatcher: MainThreadDispatcher,
        stepProcessingUnitsFactory: StepProcessingUnitsFactory,
        persistentFileNameProvider: PersistentFileNameProvider,
        sessionReportWriter: AsyncSessionReportWriter,
        sessionReportReader: UnifiedSessionReportReader,
        recentItemService: RecentItemsService,
        eventsThreadDispatcher: MainThreadDispatcher,
        backgroundDispatcher: BackgroundThreadDispatcher
    ) : this(
        lifetime, container, testsSessionName, connectionWithIde, null, threadDispatcher, stepProcessingUnitsFactory,
        persistentFileNameProvider, sessionReportWriter, sessionReportReader, recentItemService,
        eventsThreadDispatcher, backgroundDispatcher
    )

    /**
     * Leaves connectionWithIde null, so the live report carries no external service connection.
     */
    constructor(
        lifetime: Lifetime,
        testCaseContainer: TestCaseContainer,
        sessionName: String,
        persistAs: Path?,
        mainThreadDispatcher: MainThreadDispatcher,
        stepProcessingUnitsFactory: StepProcessingUnitsFactory,
        filenameProvider: PersistentFileNameProvider,
        writer: AsyncSessionReportWriter,
        reader: UnifiedSessionReportReader,
        recentItemsService: RecentItemsService,
        uiDispatcher: MainThreadDispatcher,
        backgroundThreadDispatcher: BackgroundThreadDispatcher
    ) : this(
        lifetime, testCaseContainer, sessionName, null, persistAs, mainThreadDispatcher, stepProcessingUnitsFactory,
        filenameProvider, writer, reader, recentItemsService, uiDispatcher, backgroundThreadDispatcher
    )

    private val logger = Logger.getLogger(ParallelGuidedTestsSessionController::class.java)

    /** Fired once at completion, so that view models drop the entries the user excluded. */
    private val completionSignal = Signal<JournalModificationService>()

    /**
     * Reads the timer of the journal handed to the base class, so the session clock and the
     * journal timestamps count from the same start.
     */
    override val timer: Timer
        get() = journal.timer

    override val sessionName: IProperty<String>
        get() = name

    /**
     * Built once, one controller per container test case in container order; the list itself never
     * changes, only the three lists below hold the tests' progress.
     */
    private val tests: List<GuidedTestController> = container.testCases.map {
        SingleTestExecutionController(it, journal, completionSignal, threadDispatcher, stepProcessingUnitsFactory)
    }

    /**
     * Starts with every test in container order; it is exposed as mutable, so outside code can
     * change which test startNextTest takes first.
     */
    override val remainingTests: IMutableViewableList<GuidedTestController> = mutableList(tests)
    private val active: IMutableViewableList<GuidedTestController> = mutableList()
    private val completed: IMutableViewableList<GuidedTestController> = mutableList()
    override val activeTests: IViewableList<GuidedTestController> get() = active
    override val completedTests: IViewableList<GuidedTestController> get() = completed

    /**
     * Empty until startNextTest or switchToActiveTest sets it; journalData and isOnFocus both go
     * by it.
     */
    override val currentTestSession: IOptProperty<GuidedTestController> = reactive()
    /**
     * Stays empty until the background write in complete() succeeds and its read-back report is
     * set on the events dispatcher.
     */
    override val persistentSessionReport: IOptProperty<PersistentSessionReport> = reactive()

    /**
     * Its members are getters over this controller's state, so the writer sees the current name,
     * connection and journal rather than copies.
     */
    override val liveSessionReport: IInMemorySessionReport = LiveSessionReport()

    init {
        for (test in tests) {
            test.executionStatusIfAvailable.advise(lifetime) {
                // Trying active first and then remaining moves a test whether or not it was
                // started; a test already completed is in neither list, so a second status adds no
                // duplicate. Session completion is not triggered here, only through startNextTest.
                if (active.remove(test) || remainingTests.remove(test)) completed.add(test)
            }
        }
        // complete() returns early unless the state is InProgress, so this writes an incomplete
        // report only when the session ends without reaching complete().
        lifetime.onTermination {
            if (state.value == SessionState.InProgress) persistIncomplete()
        }
    }

    override fun onStarted() {
        // With an empty container nothing is remaining or active, so the session completes at
        // once.
        startNextTest()
    }

    override fun switchToActiveTest(controller: GuidedTestController) {
        // Only moves the focus; it neither starts the test nor checks that it is active.
        currentTestSession.set(controller)
    }

    /**
     * Identity comparison, so only the very same controller instance counts as focused.
     */
    override fun isOnFocus(controller: GuidedTestController) = currentTestSession.valueOrNull === controller

    /** While a test is current, what the tester adds belongs to that test; otherwise to the session. */
    override fun journalData(journalEntryData: JournalEntryData) {
        // Nothing in this class clears the focus when a test completes, so entries keep going to
        // the last focused test until the focus changes.
        val current = currentTestSession.valueOrNull
        if (current != null) current.journalData(journalEntryData) else super.journalData(journalEntryData)
    }

    override fun start(controller: GuidedTestController) {
        // Only a test still in remaining starts; a repeated call for an active or completed test
        // does nothing.
        if (!remainingTests.remove(controller)) return
        active.add(controller)
        // The steps run in a lifetime nested in the session's, so ending the session also ends
        // them.
        controller.startStepsProcessing(lifetime.createNested())
    }

    /**
     * Example with tests A and B: the first call starts and focuses A and the second starts B.
     * Once A has a status and B is still active, a call focuses B and returns true. Once both are
     * completed, a call completes the session and returns false.
     */
    override fun startNextTest(): Boolean {
        val next = remainingTests.firstOrNull()
        if (next != null) {
            start(next)
            switchToActiveTest(next)
            return true
        }
        val stillActive = active.firstOrNull()
        if (stillActive != null) {
            switchToActiveTest(stillActive)
            return true
        }
        // Reached only when no test is remaining or active.
        complete()
        return false
    }

    private fun complete() {
        // Makes completion run at most once; later calls after the session left InProgress do
        // nothing.
        if (state.value != SessionState.InProgress) return
        // Fires before the report is marked completed and written, so the entries the view models
        // drop are already gone from the journal that gets written.
        completionSignal.fire(journal)
        liveSessionReport.complete()
        finishSession()
        backgroundDispatcher.queue {
            try {
                // The last argument to writeAsync is true here and false in persistIncomplete; the
                // recent item gets the path the writer returns, not the target.
                val target = persistAs ?: persistentFileNameProvider.newSessionReportLocation(sessionName.value)
                val path = sessionReportWriter.writeAsync(liveSessionReport, target, true).await()
                val report = sessionReportReader.read(path)
                recentItemService.recentSessionReport(sessionName.value, path, true)
                eventsThreadDispatcher.queue { persistentSessionReport.set(report) }
            } catch (e: Exception) {
                // Any failure along the way is only logged, which leaves persistentSessionReport
                // empty and adds no recent item.
                logger.error("The session report cannot be written", e)
            }
        }
    }

    private fun persistIncomplete() {
        try {
            val target = persistAs ?: persistentFileNameProvider.newSessionReportLocation(sessionName.value)
            // Runs inside the termination callback, so it blocks that thread until the write ends
            // instead of queueing it as complete() does, and it reads nothing back.
            runBlocking { sessionReportWriter.writeAsync(liveSessionReport, target, false).await() }
            recentItemService.recentSessionReport(sessionName.value, target, false)
        } catch (e: Exception) {
            logger.error("The unfinished session report cannot be written", e)
        }
    }

    private inner class LiveSessionReport : IInMemorySessionReport {
        /**
         * Starts false, and only complete() sets it, to true.
         */
        private val completedProperty: IProperty<Boolean?> = reactive(false)
        override val sessionName: String
            get() = this@ParallelGuidedTestsSessionController.sessionName.value
        override val externalServiceConnection: ConnectionSettings?
            get() = connectionWithIde
        override val journal: JournalView
            get() = this@ParallelGuidedTestsSessionController.journal
        override val isCompleted: IPropertyView<Boolean?>
            get() = completedProperty
        /**
         * The same signal complete() fires, so listeners on the report hear the completion request
         * at the moment the journal is trimmed.
         */
        override val onCompletionRequested: ISource<JournalModificationService>
            get() = completionSignal

        override fun complete() {
            completedProperty.set(true)
        }
    }
}
