package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.BaseApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.views.BundleExplorerView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import com.jetbrains.test.assist.desktop.views.sessions.SessionReportView
import org.kodein.di.Kodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import com.jetbrains.assist.desktop.viewModels.ViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference

/**
 * Container that keeps every base binding and adds one view factory per view type of this
 * application.
 */
class TestAssistApplicationContainer(private val application: DesktopApplication) : BaseApplicationContainer() {

    override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> {
        // Base modules stay first in the list; the appended module only maps the three view types
        // to their view-model constructors.
        return super.containerModules(baseModules) +
                Kodein.Module("Test Assist Container Module", init = {
                    bindView<BundleExplorerView, BundleExplorerViewModel> { BundleExplorerView(it) }
                    bindView<SessionReportView, SessionReportViewModel> { SessionReportView(it) }
                    bindView<GuidedTestsSessionView, GuidedTestsSessionViewModel> { GuidedTestsSessionView(it) }
                })
    }

    // Binds a view type to a factory that creates the view from its view model
    private inline fun <reified TView : View<out TViewModel>, reified TViewModel: Any> Kodein.Builder.bindView(crossinline creator: BindingKodein<*>.(TViewModel)->TView) {
        // Factory binding, so every lookup builds a new view from the view model passed in;
        // reified types keep TView and TViewModel.
        bind<TView>() with factory { viewModel: TViewModel -> creator(viewModel) }
    }
}

/*
 * Reified type parameters keep the view model and view types for the factory lookup
 */
internal inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>>
    /**
     * Finds the factory that takes a TViewModel and builds a TView under the given tag, then calls
     * it with arg.
     */
    DKodeinAware.viewInstance(tag: Any? = null, arg: TViewModel) =
        dkodein.Factory(
            TT(object : TypeReference<TViewModel>() {}),
            TT(object : TypeReference<TView>() {}),
            tag
        ).invoke(arg)
