package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import kotlin.test.assertIs

class PrimaryBundleStartTest {
    @Test
    fun `a bundle given on the command line opens in the bundle explorer`() {
        assertIs<BundleExplorerViewModel>(DesktopStart.launch(System.getProperty("demo.bundle", "target/demo.bundle")))
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun exit() = DesktopStart.exit()
    }
}
