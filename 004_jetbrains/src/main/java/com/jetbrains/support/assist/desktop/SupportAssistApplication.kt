/*
 * Chooses the first screen of the desktop support assistant from whatever primary data the
 * dependency container provides. The overridden container factory builds the container that
 * showFirstView later reads through container.value. A primary test case takes precedence and
 * starts a guided session, then a primary session report opens its report view, and otherwise the
 * main scene is shown.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultTestElementIconService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.PrimaryTestCaseProvider
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.startGuidedSession
import org.kodein.di.instance

class SupportAssistApplication : DesktopApplication() {
    override fun createComponentContainer(): ApplicationContainer {
        return SupportAssistApplicationContainer(this)
    }

    override fun showFirstView() {
        // With the container as receiver, each `by instance()` delegate is looked up in it when
        // the local is first read, so each branch fetches only the services it uses.
        with(container.value) {
            val viewNavigation: ViewNavigationController by instance()
            val primaryTestCaseProviderHolder: PrimaryTestCaseProvider by instance()
            val primaryTestCase = primaryTestCaseProviderHolder.getPrimaryTestCase()

            if (primaryTestCase != null) {
                val iconService: DefaultTestElementIconService by instance()
                // This cast, like the one in the report branch, requires the bound navigation
                // controller to be a ViewModelNavigationController; the guided session receives a
                // one-element list wrapping the primary test case.
                startGuidedSession(
                    viewNavigation as ViewModelNavigationController,
                    arrayListOf(TestCaseViewModel(primaryTestCase, iconService))
                )
            } else {
                val primaryFileProviderHolder: PrimaryFileProvider by instance()

                val primarySessionReport = primaryFileProviderHolder.getPrimarySessionReport()
                if (primarySessionReport != null) {
                    (viewNavigation as ViewModelNavigationController).navigateTo {
                        sessionReportViewModel(this, it, primarySessionReport)
                    }
                } else {
                    // Reached only when the container yields neither a primary test case nor a
                    // primary session report.
                    viewNavigation.navigateTo(true, false) {
                        viewModel<MainSceneViewModel>(it)
                    }
                }
            }
        }
    }
}
