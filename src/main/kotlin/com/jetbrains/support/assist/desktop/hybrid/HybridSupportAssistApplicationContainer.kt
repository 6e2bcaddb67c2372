/*
 * Adds one Kodein module after the base Support Assist container modules. It rebinds the generic
 * View factory so that each known view model is mapped to a concrete view, with guided test
 * sessions mapped to HybridGuidedTestsSessionView. It also binds that hybrid view's own factory.
 */
package com.jetbrains.support.assist.desktop.hybrid

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.support.assist.desktop.SupportAssistApplicationContainer
import com.jetbrains.support.assist.desktop.hybrid.views.HybridGuidedTestsSessionView
import com.jetbrains.support.assist.desktop.views.BundleExplorerView
import com.jetbrains.support.assist.desktop.views.MainView
import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory

class HybridSupportAssistApplicationContainer(application: HybridSupportAssistApplication) : SupportAssistApplicationContainer(application) {
  /**
   * The base modules come first and this module is appended last. With allowSilentOverride set, a
   * binding here for a type that an earlier module already binds can replace it without an
   * explicit override flag.
   */
  override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> {
    return super.containerModules(baseModules) + Kodein.Module(name = "Hybrid Support Assist Container Module", allowSilentOverride = true, init = {
      // Override SessionView for Guided Tests with Hybrid Implementation
      bind<View<out ViewModel>>() with factory { viewModel: ViewModel ->
        val view: View<out ViewModel> = when (viewModel) {
          is MainSceneViewModel -> dkodein.factory<MainSceneViewModel, MainView>()(viewModel)
          is BundleExplorerViewModel -> dkodein.factory<BundleExplorerViewModel, BundleExplorerView>()(viewModel)
          is SessionReportViewModel -> dkodein.factory<SessionReportViewModel, SessionReportView>()(viewModel)
          is GuidedTestsSessionViewModel -> dkodein.factory<GuidedTestsSessionViewModel, HybridGuidedTestsSessionView>()(viewModel)
          is GuidedTestsSessionPlaylistViewModel -> dkodein.factory<GuidedTestsSessionPlaylistViewModel, GuidedTestsSessionPlaylistView>()(viewModel)
          is ExploratoryTestSessionViewModel -> dkodein.factory<ExploratoryTestSessionViewModel, ExploratoryTestSessionView>()(viewModel)
          else -> throw IllegalStateException("Failed to create a view for provided view model '${viewModel::class.java.canonicalName}'. Corresponding view should be registered.")
        }
        // Each branch of the when looks up a typed factory from dkodein only when a view is
        // requested. A target view type that is bound nowhere therefore fails at that point, not
        // at startup. HybridGuidedTestsSessionView is resolved through the binding just below.
        // Branches are checked in order, so a view model matching two is checks gets the earlier
        // branch. Unmatched view models throw IllegalStateException.
        view
      }
      bind<HybridGuidedTestsSessionView>() with factory { viewModel: GuidedTestsSessionViewModel -> HybridGuidedTestsSessionView(viewModel) }
    })
  }
}
