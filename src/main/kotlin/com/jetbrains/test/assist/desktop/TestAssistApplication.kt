/*
 * Starts the desktop app by supplying its component container and choosing the first view from
 * whatever primary input the providers report. showFirstView checks for a primary test case, then
 * a primary bundle, then a primary session report, and opens the first one found. Each branch
 * returns early, so a later check runs only when every earlier provider yielded null.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.PrimaryTestCaseProvider
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.startGuidedSession
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport

class TestAssistApplication : DesktopApplication() {
    /**
     * showFirstView resolves all of its services from container.value.
     */
    override fun createComponentContainer(): ApplicationContainer {
        return TestAssistApplicationContainer(this)
    }

    override fun showFirstView() {
        val applicationContainer = container.value

        val viewNavigationController = applicationContainer.instance<ViewNavigationController>()

        val primaryTestCaseProvider = applicationContainer.instance<PrimaryTestCaseProvider>()
        // A primary test case outranks a bundle or report; it is wrapped in a one-element list and
        // opened directly as a guided session.
        primaryTestCaseProvider.getPrimaryTestCase()?.let { testCase ->
            viewNavigationController.startGuidedSession(
                arrayListOf(
                    TestCaseViewModel(testCase, applicationContainer.instance())
                )
            )

            return
        }

        val primaryFileProvider = applicationContainer.instance<PrimaryFileProvider>()
        // BundleViewModel's two remaining dependencies are resolved by instance() inside the
        // navigation lambda rather than up front.
        primaryFileProvider.getPrimaryBundle()?.let { bundle: Bundle ->
            viewNavigationController.navigateTo { lifetime ->
                bundleExplorerViewModel(
                    lifetime,
                    BundleViewModel(
                        bundle,
                        instance(),
                        instance(),
                    )
                )
            }

            return
        }

        // Reached only when there is neither a primary test case nor a primary bundle.
        primaryFileProvider.getPrimarySessionReport()?.let { report: PersistentSessionReport ->
            viewNavigationController.navigateTo { lifetime ->
                sessionReportViewModel(lifetime, report)
            }

            return
        }

        // This is the fallback when no primary input exists. Unlike the other navigateTo calls, it
        // passes two explicit boolean flags.
        viewNavigationController.navigateTo(true, false) { lifetime ->
            viewModel<MainSceneViewModel>(lifetime)
        }
    }
}
