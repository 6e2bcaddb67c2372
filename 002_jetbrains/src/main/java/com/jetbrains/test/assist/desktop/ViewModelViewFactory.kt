/*
 * Turns a view model instance into its view. It asks the Kodein container for a factory keyed on
 * the view model's type and the view's type, then calls that factory with the instance. The Ref
 * classes supply the generic type tokens that TT wraps, and each branch pairs one view model
 * reference with one view reference. A new screen needs both references, a branch here and a
 * matching factory binding in the container. A view model with no branch falls through to the else
 * case and fails.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * Creates a view for a provided view model based on DI.
 */
class ViewModelViewFactory : (BindingKodein, ViewModel) -> View {

    /**
     * The branches are checked with is, top to bottom, so a view model that is a subtype of two
     * listed classes takes the first branch it matches. The null passed as the tag to each Factory
     * call picks the untagged binding. Each call looks up the factory again through
     * factory.dkodein, and nothing is cached here.
     */
    override fun invoke(factory: BindingKodein, viewModel: ViewModel): View {
        // Example: a SettingsViewModel fails every earlier check and matches the SettingsViewModel
        // branch, so the container's factory from SettingsViewModel to SettingsView is called with
        // it. A ViewModel subclass with no branch reaches else and throws IllegalStateException,
        // which names its class.
        return when (viewModel) {
            is MainSceneViewModel -> factory.dkodein.Factory(TT(MainSceneViewModelRef()), TT(MainSceneViewRef()), null).invoke(viewModel)
            is BundleExplorerViewModel -> factory.dkodein.Factory(TT(BundleExplorerViewModelRef()), TT(BundleExplorerViewRef()), null).invoke(viewModel)
            is SessionReportViewModel -> factory.dkodein.Factory(TT(SessionReportViewModelRef()), TT(SessionReportViewRef()), null).invoke(viewModel)
            is GuidedTestsSessionViewModel -> factory.dkodein.Factory(TT(GuidedTestsSessionViewModelRef()), TT(GuidedTestsSessionViewRef()), null).invoke(viewModel)
            is GuidedTestsSessionPlaylistViewModel -> factory.dkodein.Factory(TT(GuidedTestsSessionPlaylistViewModelRef()), TT(GuidedTestsSessionPlaylistViewRef()), null).invoke(viewModel)
            is ExploratoryTestSessionViewModel -> factory.dkodein.Factory(TT(ExploratoryTestSessionViewModelRef()), TT(ExploratoryTestSessionViewRef()), null).invoke(viewModel)
            is SelectTestsViewModel -> factory.dkodein.Factory(TT(SelectTestsViewModelRef()), TT(SelectTestsViewRef()), null).invoke(viewModel)
            is EditIssueViewModel -> factory.dkodein.Factory(TT(EditIssueViewModelRef()), TT(EditIssueViewRef()), null).invoke(viewModel)
            is CreateIssueResultViewModel -> factory.dkodein.Factory(TT(CreateIssueResultViewModelRef()), TT(CreateIssueResultViewRef()), null).invoke(viewModel)
            is CreateConnectionViewModel -> factory.dkodein.Factory(TT(CreateConnectionViewModelRef()), TT(CreateConnectionViewRef()), null).invoke(viewModel)
            is ListConnectionsViewModel -> factory.dkodein.Factory(TT(ListConnectionsViewModelRef()), TT(ListConnectionsViewRef()), null).invoke(viewModel)
            is SettingsViewModel -> factory.dkodein.Factory(TT(SettingsViewModelRef()), TT(SettingsViewRef()), null).invoke(viewModel)
            is SelectTestPlanViewModel -> factory.dkodein.Factory(TT(SelectTestPlanViewModelRef()), TT(SelectTestPlanViewRef()), null).invoke(viewModel)
            is ImportTestPlanViewModel -> factory.dkodein.Factory(TT(ImportTestPlanViewModelRef()), TT(ImportTestPlanViewRef()), null).invoke(viewModel)
            else -> throw IllegalStateException("Failed to create a view for provided view model '${viewModel::class.java.canonicalName}'. Corresponding view should be registered.")
        }
    }
}
