/*
 * Checks how a path given on the command line is taken. A bundle opens in the bundle explorer as
 * the primary bundle, while a written session report does not count as a primary file.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.JavaFxApplicationParameters
import com.jetbrains.assist.model.persistence.DefaultPrimaryFileProvider
import com.jetbrains.test.assist.desktop.sessions.reports.ReportFixture
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.sun.javafx.application.ParametersImpl
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class PrimaryBundleStartTest {
    @Test
    fun `a bundle given on the command line opens in the bundle explorer`() {
        // The bundle path comes from the demo.bundle system property, and falls back to
        // target/demo.bundle.
        val explorer = assertIs<BundleExplorerViewModel>(DesktopStart.launch(System.getProperty("demo.bundle", "target/demo.bundle")))
        assertTrue(explorer.isPrimaryBundle)
    }

    @Test
    fun `a session report given on the command line is no primary bundle`(@TempDir dir: Path) {
        val report = ReportFixture.writeReport(dir).source.toString()
        // No program is launched here: the provider is built directly from parameters that hold
        // only the report path, together with the fixture's reader.
        val parameters = JavaFxApplicationParameters(ParametersImpl(listOf(report)))
        assertFalse(DefaultPrimaryFileProvider(parameters, ReportFixture.reader).hasPrimaryFile)
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun exit() = DesktopStart.exit()
    }
}
