/*
 * Desktop entry point that supplies its own component container and chooses the first screen.
 * showFirstView resolves services from the container and checks them in a fixed order. A primary
 * test case starts a guided session; otherwise a primary session report opens its report view;
 * otherwise the main scene opens. The first match returns early, so the later checks are skipped.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.PrimaryTestCaseProvider
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.startGuidedSession

open class SupportAssistApplication : DesktopApplication() {
    override fun createComponentContainer(): ApplicationContainer =
        SupportAssistApplicationContainer(this)

    /**
     * Shows the first view of the application.
     * Depending on the primary test case and session report, it starts a guided session,
     * shows the session report view or shows the main view.
     */
    override fun showFirstView() {
        with(container.value) {
            val navigationController = instance<ViewNavigationController>()

            val primaryTestCaseProvider = instance<PrimaryTestCaseProvider>()
            val primaryTestCase = primaryTestCaseProvider.primaryTestCase
            // The test case is wrapped in a one-element list of view models. The return inside let
            // exits showFirstView, so a session report is ignored whenever a test case exists.
            primaryTestCase?.let {
                startGuidedSession(
                    navigationController,
                    arrayListOf(TestCaseViewModel(primaryTestCase, instance<TestElementIconService>()))
                )
                return
            }

            val fileProvider = instance<PrimaryFileProvider>()
            val sessionReport = fileProvider.primarySessionReport
            sessionReport?.let {
                navigationController.navigateTo { viewModelLifetime ->
                    sessionReportViewModel(viewModelLifetime, sessionReport)
                }
                return
            }

            // Only this fallback passes the flags true and false to navigateTo; the report
            // navigation above passes none.
            navigationController.navigateTo(true, false) { viewModelLifetime ->
                viewModel<MainSceneViewModel>(viewModelLifetime)
            }
        }
    }
}
