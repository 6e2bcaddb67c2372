/*
 * Builds a guided test session wired as the desktop program wires it, so view-model tests can
 * drive it without real screens. MainThread abstracts the single thread that session work and
 * events run on: PlainMainThread uses one daemon executor thread, and FxMainThread uses the JavaFX
 * application thread. GuidedSession combines temporary files under home, an in-memory recents
 * list, a Kodein container extended with screenshot and screencast processing units, the parallel
 * controller and the session view model. RecordingNavigation records navigations instead of
 * switching screens. Tests call start, act through onMain and poll with awaitThat, and close ends
 * both the session lifetime and the container's application lifetime.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.APPLICATION_LIFETIME_DEFINITION_TAG
import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.BaseApplicationContainer
import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.DummyScreenRecorder
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.DesktopTestCaseStepResourceManager
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.test.assist.desktop.views.ScreenFixture
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.parallel.ParallelGuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.ContainerStepProcessingUnitsFactory
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.TestCaseContainer
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.test.fail

/** The thread all session work runs on, as the JavaFX application thread does in the program. */
interface MainThread {
    /**
     * Passed to the controller as both its thread and events dispatcher, and to the view model.
     */
    val dispatcher: MainThreadDispatcher

    /** Runs [block] on this thread (right away when called on it) and returns its result. */
    fun <T> run(block: () -> T): T
}

/** A plain single thread, so view-model rules can be tested without a display. */
object PlainMainThread : MainThread {
    private const val NAME = "session main thread"
    /**
     * The thread is a daemon, so a leftover task never keeps the test JVM alive. A single thread
     * runs tasks one at a time, in order, as a UI thread does.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, NAME).apply { isDaemon = true } }

    override val dispatcher = object : MainThreadDispatcher() {
        @InternalCoroutinesApi
        override val coroutineDispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()
        // Periodic tasks are ignored, so nothing scheduled through this dispatcher ever repeats in
        // tests.
        override fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: () -> Unit) {}
    }

    /**
     * Comparing the thread name lets a nested call run directly. Submitting from the executor's
     * own thread and waiting with get would block forever. Other callers wait at most 30 seconds:
     * a timeout throws TimeoutException, and an exception from block arrives wrapped in
     * ExecutionException.
     */
    override fun <T> run(block: () -> T): T =
        if (Thread.currentThread().name == NAME) block() else executor.submit(Callable(block)).get(30, TimeUnit.SECONDS)
}

/** The JavaFX application thread; the toolkit is started on first use (needs a display). */
object FxMainThread : MainThread {
    /**
     * The initializer starts the toolkit, so touching FxMainThread is enough to make fx usable.
     */
    init {
        ScreenFixture.startFx()
    }

    override val dispatcher: MainThreadDispatcher = JavaFXMainThreadDispatcher

    override fun <T> run(block: () -> T): T = ScreenFixture.fx(block)
}

/**
 * Records where a screen navigates: whether each navigation clears the history, and, given a
 * [container], the screen's view model made in it, as the real navigation does.
 */
class RecordingNavigation(
    private val container: ApplicationContainer? = null,
    private val lifetime: Lifetime = Lifetime.eternal,
    val screens: MutableList<ViewModel> = mutableListOf(),
    val clearingNavigations: MutableList<Boolean> = mutableListOf()
) : ViewModelNavigationController {
    /**
     * Always false, and navigateBack does nothing, because only forward navigations are recorded.
     */
    override val canNavigateBack: IPropertyView<Boolean> = Property(false)

    override fun <TViewModel : ViewModel> navigateTo(
        clearHistory: Boolean,
        newWindow: Boolean,
        obtainViewModel: ApplicationContainer.(lifetime: Lifetime) -> TViewModel
    ) {
        // A flag is recorded for every call, even without a container. For example, a single
        // navigation that clears history leaves [true].
        clearingNavigations += clearHistory
        // A view model is built, within the lifetime given at construction, only when a container
        // was supplied.
        container?.let { screens += it.obtainViewModel(lifetime) }
    }

    override fun navigateBack() {}
    /**
     * The derived recorder shares both lists, so navigations made through it show up in this one.
     * Without a container there is nothing to derive from, and the same instance is returned.
     */
    override fun with(obtainNewContainer: (current: ApplicationContainer) -> ApplicationContainer) =
        container?.let { RecordingNavigation(obtainNewContainer(it), lifetime, screens, clearingNavigations) } ?: this
}

/**
 * A guided session over [testCases] as the desktop program runs it: the step processing units of
 * the base container plus the screenshot and screencast units, a [ParallelGuidedTestsSessionController]
 * writing its report under [home], and the [GuidedTestsSessionViewModel] on top.
 */
class GuidedSession(
    testCases: List<TestCase>,
    private val home: Path,
    val main: MainThread = PlainMainThread,
    screenshotManager: ScreenshotManager = DefaultScreenshotManager(),
    recorderFactory: ScreenRecorderFactory = object : ScreenRecorderFactory {
        /**
         * The default recorder produces nothing, so screencast steps can run without capturing the
         * screen.
         */
        override fun newRecorder(lifetime: Lifetime) = DummyScreenRecorder("no recording in this test")
    }
) : AutoCloseable {
    val lifetime = LifetimeDefinition()

    private val files = object : PersistentFileNameProvider {
        // Temporary files are created in home with the prefix tmp and the requested extension; for
        // example, png gives home/tmp<random>.png.
        override fun newTemporaryFile(extension: String): Path = Files.createTempFile(home, "tmp", ".$extension")
        // Every session name maps to the same home/report directory, and createDirectories
        // succeeds if it already exists.
        override fun newSessionReportLocation(sessionName: String): Path = Files.createDirectories(home.resolve("report"))
    }

    // Public, so tests can check what the session added to the recents.
    val recents = mutableListOf<RecentItemDescriptor>()
    private val recentItems = object : RecentItemsService {
        override fun getItems() = recents.toList()
        override fun add(recentItemDescriptor: RecentItemDescriptor) {
            recents += recentItemDescriptor
        }

        // remove leaves the list unchanged and returns null.
        override fun remove(descriptorId: String) = null
        override fun clear() = recents.clear()
    }

    val screenshotService = ScreenshotService(screenshotManager, files, InputOutputDispatcher)
    val screenCastService = ScreenCastService(lifetime, recorderFactory, files)

    // The base modules plus the two processing units the desktop program adds. The screenshot unit
    // is made anew on each lookup, while the screencast unit is a singleton in this container, so
    // every lookup, including the view model's, gets the same instance.
    private val container = object : BaseApplicationContainer() {
        override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> =
            super.containerModules(baseModules) + Kodein.Module("Guided session test") {
                bind<ScreenshotStepProcessingUnit>() with provider { ScreenshotStepProcessingUnit(screenshotService) }
                bind<ScreenCastStepProcessingUnit>() with singleton {
                    ScreenCastStepProcessingUnit(lifetime, screenCastService, screenshotService)
                }
            }
    }

    // Built without a container, so it only records the clearHistory flags and its screens list
    // stays empty.
    val navigation = RecordingNavigation()
    val configuration = ScreenFixture.configuration

    // The main dispatcher serves as both the thread and the events dispatcher, so controller
    // callbacks arrive on the thread the view model is used on. The report writer, reader and
    // background dispatcher come from the container, and connectionWithIde is null.
    val controller = ParallelGuidedTestsSessionController(
        lifetime = lifetime,
        container = object : TestCaseContainer {
            override val testCases = testCases
        },
        testsSessionName = "Guided session",
        connectionWithIde = null,
        threadDispatcher = main.dispatcher,
        stepProcessingUnitsFactory = ContainerStepProcessingUnitsFactory(container),
        persistentFileNameProvider = files,
        sessionReportWriter = container.instance(),
        sessionReportReader = container.instance(),
        recentItemService = recentItems,
        eventsThreadDispatcher = main.dispatcher,
        backgroundDispatcher = container.instance()
    )

    // The view model is built on the main thread, like every other view-model call in these tests.
    val viewModel: GuidedTestsSessionViewModel = main.run {
        GuidedTestsSessionViewModel(
            lifetime, InputOutputDispatcher, main.dispatcher, configuration, navigation,
            PredefinedTestExecutionStatusesProvider, screenCastService,
            container.instance<ScreenCastStepProcessingUnit>(), screenshotService,
            DefaultFileExtractionService(files), controller, DesktopTestCaseStepResourceManager(InputOutputDispatcher)
        )
    }

    /** The view model of the current test. */
    val test: GuidedTestSessionViewModel get() = viewModel.currentTest.value ?: fail("No current test")

    /** Starts the session, as the view does once it is shown. */
    fun start() = main.run { viewModel.readyToGo() }

    fun <T> onMain(block: () -> T): T = main.run(block)

    /** Waits until [condition], checked on the main thread, holds. */
    fun awaitThat(what: String, condition: () -> Boolean) = ScreenFixture.await(what) { main.run(condition).takeIf { it } }

    /** The report that the completed session wrote and read back. */
    fun writtenReport(): PersistentSessionReport {
        // Polls on the main thread until the controller holds a report, so the following !! only
        // fails if the value is cleared in between.
        awaitThat("the report is written") { controller.persistentSessionReport.valueOrNull != null }
        return controller.persistentSessionReport.valueOrNull!!
    }

    override fun close() {
        // Both lifetimes are ended, since terminating the session lifetime alone would leave the
        // container's application lifetime running.
        lifetime.terminate()
        container.instance<LifetimeDefinition>(APPLICATION_LIFETIME_DEFINITION_TAG).terminate()
    }
}
