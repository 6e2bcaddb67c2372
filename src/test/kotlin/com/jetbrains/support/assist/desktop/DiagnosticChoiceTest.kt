/*
 * Checks which screen the support program's "Start diagnostic" leads to, depending on how many
 * bundle tests the command-line filters leave. Each test writes the three suites above into a jar
 * in a temporary home folder. startDiagnostic then builds a container that copies every binding of
 * SupportAssistApplicationContainer and replaces three of them: the parameters, the container
 * itself and the navigation controller. The list handed to RecordingNavigation is what the tests
 * read as the screens shown. user.home points at the temporary folder for each test, and end puts
 * it back and terminates the lifetime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.desktop.JavaFxApplicationParameters
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.SelectionMode
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.RecordingNavigation
import com.jetbrains.test.assist.desktop.views.ScreenFixture
import com.jetbrains.test.assist.desktop.views.ScreenFixture.awaitFx
import com.jetbrains.test.assist.desktop.views.ScreenFixture.fx
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.steps.manual.InstructionTestCaseStep
import com.jetbrains.tests.specification.steps.toggles.ScreenCastStep
import com.jetbrains.tests.specification.test
import com.sun.javafx.application.ParametersImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import java.nio.file.Files
import java.nio.file.Path
import java.util.jar.Attributes
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** A suite of the bundle the tests open, with one test. */
class NetworkDiagnostics : TestSuite("Network", tags = setOf("network")) {
    init {
        test("Check the connection") { +"Open a web page" }
    }
}

/** A suite of the bundle the tests open, with two tests. */
class DisplayDiagnostics : TestSuite("Display", tags = setOf("display")) {
    init {
        // Two tests in one suite: the display filter must show this one suite holding both in the
        // explorer, as the second test asserts.
        test("Check the resolution") { -"The text is sharp" }
        test("Check the colours") { -"The colours are right" }
    }
}

/** A suite of the bundle the tests open, whose test records the screen. */
class ScreencastDiagnostics : TestSuite("Screencast", tags = setOf("screencast")) {
    init {
        // The one step is a ScreenCastStep around a single instruction, so the third test expects
        // the session screen to hold a recording attachment.
        test("Record the problem") { step(ScreenCastStep("Record", listOf(InstructionTestCaseStep("Show the problem")))) }
    }
}

/** "Start diagnostic" on the support main screen, over the support program's container. */
class DiagnosticChoiceTest {
    /**
     * The view models and the navigation made during a test live on this lifetime, and end
     * terminates it after each test so none of them outlive the test.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Read when the instance is built, before startDiagnostic changes the property. Under JUnit's
     * per-method lifecycle each test gets its own instance, so end restores the value that was
     * there before that test.
     */
    private val userHome = System.getProperty("user.home")

    @AfterEach
    fun end() {
        lifetime.terminate()
        System.setProperty("user.home", userHome)
    }

    /** A `.bundle` file whose suites are the two above. */
    private fun writeBundle(dir: Path): Path {
        val path = dir.resolve("diagnostics.bundle")
        val manifest = Manifest().apply {
            mainAttributes[Attributes.Name.MANIFEST_VERSION] = "1.0"
            mainAttributes.putValue("Bundle-Name", "Diagnostics")
        }
        // The bundle is a jar whose manifest names it, and whose entry under META-INF/services/
        // followed by the TestSuite class name lists the suite classes.
        JarOutputStream(Files.newOutputStream(path), manifest).use { jar ->
            jar.putNextEntry(JarEntry("META-INF/services/${TestSuite::class.java.name}"))
            // joinToString with an empty separator and a newline after each name gives three
            // lines, one class name per line, in the order Network, Display, Screencast.
            jar.write(listOf(NetworkDiagnostics::class, DisplayDiagnostics::class, ScreencastDiagnostics::class).joinToString("") { "${it.java.name}\n" }.toByteArray())
            jar.closeEntry()
        }
        return path
    }

    /**
     * Starts the support program's container on the bundle with [filters] (without its window, so
     * the parameters and the navigation are given here) and presses "Start diagnostic".
     */
    private fun startDiagnostic(home: Path, vararg filters: String): List<ViewModel> {
        val bundle = writeBundle(home)
        // Set before the container is built, so the container created next sees the temporary
        // folder as the user's home.
        System.setProperty("user.home", home.toString())
        val support = SupportAssistApplicationContainer(SupportAssistApplication())
        val screens = mutableListOf<ViewModel>()
        // lateinit because the bindings below refer to the container while it is still being
        // assigned. The singleton lambdas run only when first resolved, which is after the
        // assignment.
        lateinit var container: ApplicationContainer
        container = object : ApplicationContainer {
            // allowSilentOverride lets the three binds below replace the copied bindings of the
            // same types without an override flag.
            override val kodein = Kodein(allowSilentOverride = true) {
                // Copy.All copies every binding, so the support container's singletons are created
                // anew in this container, where they resolve against the replaced bindings.
                extend(support.kodein, copy = Copy.All)
                // The parameters are laid out as a command line: the bundle path first, then the
                // support-assist configuration, then the filters.
                bind<ApplicationParameters>() with instance(
                    JavaFxApplicationParameters(ParametersImpl(arrayOf(bundle.toString(), "--configuration=support-assist", *filters)))
                )
                bind<ApplicationContainer>() with singleton { container }
                // Navigation goes into screens, tied to the test's lifetime, instead of into a
                // window.
                bind<ViewModelNavigationController>() with singleton { RecordingNavigation(container, lifetime.lifetime, screens) }
            }
        }
        // Any navigation that explorePrimaryBundle causes lands in screens, which is returned once
        // the call is over.
        container.viewModel<MainSceneViewModel>(lifetime.lifetime).explorePrimaryBundle()
        return screens
    }

    @Test
    fun `one test left by the filters starts its diagnostic session at once`(@TempDir home: Path) {
        // single fails if the button led to no screen or to several, so the network filter must
        // leave exactly one navigation.
        val screen = startDiagnostic(home, "--f:network=").single()

        assertIs<GuidedTestsSessionViewModel>(screen)
        // The session name is the remaining test's title with a "Diagnostic: " prefix.
        assertEquals("Diagnostic: Check the connection", screen.sessionName.value)
    }

    @Test
    fun `several tests open the explorer to choose one`(@TempDir home: Path) {
        val screen = startDiagnostic(home, "--f:display=").single()

        assertIs<BundleExplorerViewModel>(screen)
        assertEquals(SelectionMode.Single, screen.selectionMode)
        // Only the Display suite is shown, and it holds both of its tests.
        assertEquals(listOf("Display"), screen.bundleViewModel.suites.map { it.title })
        assertEquals(2, screen.bundleViewModel.suites.single().tests.size)
    }

    @Test
    fun `the session screen shows the screencast that its step records`(@TempDir home: Path) {
        val screen = assertIs<GuidedTestsSessionViewModel>(startDiagnostic(home, "--f:screencast=").single())
        // readyToGo runs on the JavaFX thread, where the session's timers run.
        fx { screen.readyToGo() }

        // Polls until the attachment list holds the very same object (===) as the auto video
        // recording attachment.
        awaitFx("the recording tile") { screen.attachmentsViewModels.find { it === screen.manualVideoRecording.autoVideoRecordingAttachment } }
    }

    companion object {
        /** The session screens run their timers on the JavaFX thread. */
        @JvmStatic
        @BeforeAll
        fun startJavaFx() = ScreenFixture.startFx()
    }
}
