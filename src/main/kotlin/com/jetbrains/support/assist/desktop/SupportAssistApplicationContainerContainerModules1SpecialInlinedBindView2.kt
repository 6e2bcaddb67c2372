/*
 * Builds the view for a view model by checking the view model's runtime class and asking the
 * Kodein container, through the receiver's dkodein, for a factory keyed by a view-model type token
 * and a view type token. The token classes are TypeReference subclasses that keep full generic
 * types at run time. The Function2 shape lets this class serve as a binding body that Kodein calls
 * with its binding context and the factory argument.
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
import org.kodein.di.bindings.BindingKodein

/**
 * Resolves the view registered for the concrete type of the given view model.
 */
class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView2 : Function2<
   BindingKodein<*>,
   Any?,
   View<*> /* result type */> {
    /**
     * Each branch looks up its factory on every call instead of caching it, then applies that
     * factory to the same view model instance the branch matched.
     */
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
        // An argument that is not a ViewModel fails here with a cast error before any branch is
        // tried.
        val viewModel = viewModel as ViewModel
        val bindView = factory
        // Branches are checked top to bottom and the first matching is-check wins, so a view model
        // type that extends another listed type must sit above it. A type that no branch lists
        // ends in the IllegalStateException, which carries its canonical class name.
        return when (viewModel) {
            is MainSceneViewModel -> bindView.dkodein.Factory(
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView7()),
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView5())
            ).invoke(viewModel)
            is BundleExplorerViewModel -> bindView.dkodein.Factory(
               TT(BundleExplorerViewModelRef()),
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView9())
            ).invoke(viewModel)
            is SessionReportViewModel -> bindView.dkodein.Factory(
               TT(SessionReportViewModelRef()),
               TT(SessionReportViewTypeRef())
            ).invoke(viewModel)
            is GuidedTestsSessionViewModel -> bindView.dkodein.Factory(
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory10()),
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda8())
            ).invoke(viewModel)
            is GuidedTestsSessionPlaylistViewModel -> bindView.dkodein.Factory(
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda9()),
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView21())
            ).invoke(viewModel)
            is ExploratoryTestSessionViewModel -> bindView.dkodein.Factory(
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView27()),
               TT(SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView25())
            ).invoke(viewModel)
            else -> throw IllegalStateException("Failed to create a view for provided view model '${viewModel.javaClass.canonicalName}'. Corresponding view should be registered.")
        }
    }
}
