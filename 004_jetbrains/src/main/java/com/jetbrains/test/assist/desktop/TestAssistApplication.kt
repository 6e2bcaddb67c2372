/*
 * Chooses and opens the desktop app's first screen from whatever primary input is available, using
 * services resolved from its own container. The checks run in a fixed order: a primary test case
 * starts a guided session; otherwise a primary bundle opens a bundle explorer; otherwise a primary
 * session report opens a report view; otherwise the main scene opens. Only the first input found
 * is used.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultTestElementIconService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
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
import com.jetbrains.test.filtering.BundleItemsFilter
import com.jetbrains.tests.specification.TestCase

class TestAssistApplication: DesktopApplication() {

    /**
     * Every instance() lookup in showFirstView resolves from this container, through
     * container.value.
     */
    override fun createComponentContainer(): ApplicationContainer =
        TestAssistApplicationContainer(this)

    override fun showFirstView() {
        // Running on the container makes it the receiver, so the bare instance() calls below
        // resolve from it.
        container.value.run {
            val navigationController: ViewNavigationController = instance()
            val primaryTestCaseProvider: PrimaryTestCaseProvider = instance()
            val primaryTestCase: TestCase? = primaryTestCaseProvider.getPrimaryTestCase()
            // A test case wins outright, so the bundle and session report providers are never
            // queried.
            if (primaryTestCase != null) {
                // The first three branches need the container's ViewNavigationController to be a
                // ViewModelNavigationController; any other implementation makes the cast throw
                // ClassCastException.
                val tc = primaryTestCase
                (navigationController as ViewModelNavigationController).startGuidedSession(
                    arrayListOf(TestCaseViewModel(tc, instance<DefaultTestElementIconService>()))
                )
            }
            else {

                val primaryFileProvider: PrimaryFileProvider = instance()
                val primaryBundle: Bundle? = primaryFileProvider.getPrimaryBundle()

                if (primaryBundle != null) {
                    val bundle = primaryBundle
                    (navigationController as ViewModelNavigationController).navigateTo {
                        // The third BundleViewModel argument is a bare instance(), so its type
                        // comes from the constructor parameter.
                        bundleExplorerViewModel(
                            container = this,
                            viewModelLifetime = it,
                            BundleViewModel(bundle, instance<BundleItemsFilter>(), instance())
                        )
                    }
                }
                else {
                    val primarySessionReport: PersistentSessionReport? =
                        primaryFileProvider.getPrimarySessionReport()

                    // A session report is only looked up when no bundle was found.
                    if( primarySessionReport != null) {
                        val report = primarySessionReport
                        (navigationController as ViewModelNavigationController).navigateTo {
                            sessionReportViewModel(this, it, report)
                        }
                    }
                    else {
                        // Only this fallback sets replacePrevious and forbids going back, so the
                        // main scene becomes the root view.
                        navigationController.navigateTo(
                            replacePrevious = true,
                            backwardAllowed = false
                        ) {
                            viewModel<MainSceneViewModel>(it)
                        }
                    }
                }
            }
        }
    }
}
