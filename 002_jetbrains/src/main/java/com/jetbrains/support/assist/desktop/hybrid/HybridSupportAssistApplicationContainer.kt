/*
 * Adds one more Kodein module to the modules the base container builds, registering how views are
 * made for view models. A generic binding checks the runtime type of a view model and resolves the
 * view through viewInstance, which looks up a factory keyed by that view model type and its View
 * type. Any unlisted view model type raises IllegalStateException. A second binding builds
 * HybridGuidedTestsSessionView directly from a GuidedTestsSessionViewModel.
 */
package com.jetbrains.support.assist.desktop.hybrid

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.support.assist.desktop.SupportAssistApplicationContainer
import com.jetbrains.support.assist.desktop.viewInstance
import com.jetbrains.support.assist.desktop.hybrid.views.HybridGuidedTestsSessionView
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import org.kodein.di.Kodein

class HybridSupportAssistApplicationContainer(application: HybridSupportAssistApplication) : SupportAssistApplicationContainer(application) {

    override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> {
        // The base list is copied into a mutable list so this module can be appended without
        // changing what the superclass returned.
        val modules = super.containerModules(baseModules).toMutableList()
        // The second argument is Kodein's allowSilentOverride, so bindings here may replace
        // bindings with the same key without raising an error.
        val module = Kodein.Module("Hybrid Support Assist Container Module", true, init = {
            bindView { viewModel: ViewModel ->
                when (viewModel) {
                    is MainSceneViewModel -> viewInstance<MainSceneViewModel, View<MainSceneViewModel>>(arg = viewModel)
                    is BundleExplorerViewModel -> viewInstance<BundleExplorerViewModel, View<BundleExplorerViewModel>>(arg = viewModel)
                    is SessionReportViewModel -> viewInstance<SessionReportViewModel, View<SessionReportViewModel>>(arg = viewModel)
                    is GuidedTestsSessionViewModel -> viewInstance<GuidedTestsSessionViewModel, View<GuidedTestsSessionViewModel>>(arg = viewModel)
                    is GuidedTestsSessionPlaylistViewModel -> viewInstance<GuidedTestsSessionPlaylistViewModel, View<GuidedTestsSessionPlaylistViewModel>>(arg = viewModel)
                    is ExploratoryTestSessionViewModel -> viewInstance<ExploratoryTestSessionViewModel, View<ExploratoryTestSessionViewModel>>(arg = viewModel)
                    else -> throw IllegalStateException("Failed to create a view for provided view model '${viewModel.javaClass.canonicalName}'. Corresponding view should be registered.")
                }
            }

            bindView { viewModel: GuidedTestsSessionViewModel ->
                HybridGuidedTestsSessionView(viewModel)
            }
        })
        // Appended after every base module.
        modules.add(module)

        // Returns a read-only copy of the combined list.
        return modules.toList()
    }
}
