/*
 * Dispatches a view model to the Kodein factory registered for its concrete class and returns the
 * view that factory builds. The untyped argument is cast to ViewModel and matched against six
 * known view model classes. Each branch asks the binding's direct Kodein for a factory keyed by
 * that class as argument, View<*> as result and no tag, then invokes it with the model. A class
 * not in the list ends in an IllegalStateException naming it.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.BindingKodein

// Looks up the view factory registered for the concrete view model type and builds the view with it.
class ViewModelViewFactory : (BindingKodein<*>, Any?) -> View<*> {
    override fun invoke(bindView: BindingKodein<*>, viewModel: Any?): View<*> {
        // A null argument, or one that is not a ViewModel, fails with a cast exception here,
        // before any lookup happens.
        val model = viewModel as ViewModel
        // The first matching is-check wins, so if one listed class extends another, the earlier
        // branch decides which factory is used.
        return when (model) {
            is MainSceneViewModel -> {
                // The anonymous TypeReference subclasses keep the generic types through erasure,
                // and the null tag must match how the view factory was bound, or Kodein finds no
                // binding and throws.
                bindView.dkodein.Factory(
                    TT(object : TypeReference<MainSceneViewModel>() {}),
                    TT(object : TypeReference<View<*>>() {}),
                    null
                ).invoke(model)
            }
            is BundleExplorerViewModel -> {
                bindView.dkodein.Factory(
                    TT(object : TypeReference<BundleExplorerViewModel>() {}),
                    TT(object : TypeReference<View<*>>() {}),
                    null
                ).invoke(model)
            }
            is SessionReportViewModel -> {
                bindView.dkodein.Factory(
                    TT(object : TypeReference<SessionReportViewModel>() {}),
                    TT(object : TypeReference<View<*>>() {}),
                    null
                ).invoke(model)
            }
            is GuidedTestsSessionViewModel -> {
                bindView.dkodein.Factory(
                    TT(object : TypeReference<GuidedTestsSessionViewModel>() {}),
                    TT(object : TypeReference<View<*>>() {}),
                    null
                ).invoke(model)
            }
            is GuidedTestsSessionPlaylistViewModel -> {
                bindView.dkodein.Factory(
                    TT(object : TypeReference<GuidedTestsSessionPlaylistViewModel>() {}),
                    TT(object : TypeReference<View<*>>() {}),
                    null
                ).invoke(model)
            }
            is ExploratoryTestSessionViewModel -> {
                // A new view model class needs its own branch here as well as a registered
                // factory, otherwise it falls through to the exception below.
                bindView.dkodein.Factory(
                    TT(object : TypeReference<ExploratoryTestSessionViewModel>() {}),
                    TT(object : TypeReference<View<*>>() {}),
                    null
                ).invoke(model)
            }
            else -> throw IllegalStateException(
                "Failed to create a view for provided view model '${model::class.java.canonicalName}'. " +
                        "Corresponding view should be registered."
            )
        }
    }
}
