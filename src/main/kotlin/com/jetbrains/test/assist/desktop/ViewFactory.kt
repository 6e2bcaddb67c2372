/*
 * Turns any supported view model into its matching view. It dispatches on the view model's runtime
 * class and hands construction to a Kodein factory bound for that exact view model and view pair.
 * The class holds no state. Each call resolves the factory afresh from the binding context it is
 * handed. A view model type therefore needs both a branch here and a registered factory binding
 * before a view can be built for it.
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
import com.jetbrains.test.assist.desktop.views.youtrack.CreateIssueResultView
import com.jetbrains.test.assist.desktop.views.youtrack.EditIssueView
import com.jetbrains.test.assist.desktop.views.youtrack.SelectTestsView
import com.jetbrains.test.assist.desktop.views.BundleExplorerView
import com.jetbrains.test.assist.desktop.views.MainView
import com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView
import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView
import com.jetbrains.test.assist.desktop.views.connection.ListConnectionsView
import com.jetbrains.test.assist.desktop.views.connection.SelectTestPlanView
import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import com.jetbrains.test.assist.desktop.views.sessions.SessionReportView
import com.jetbrains.test.assist.desktop.views.settings.SettingsView

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.factory

/**
 * The class is a plain two-argument function type, so an instance can be supplied wherever a
 * receiver lambda BindingKodein<*>.(ViewModel) -> View<*> is expected. The binding context arrives
 * as bindView.
 */
internal class ViewFactory : (BindingKodein<*>, ViewModel) -> View<*> {

    /**
     * Branches are tested from top to bottom, and the first matching is check wins. A view model
     * that extends a type listed earlier therefore gets that earlier type's view. For example, a
     * subclass of MainSceneViewModel would produce a MainView even if it had its own branch
     * further down. A matched type with no factory bound in Kodein fails inside the dkodein
     * lookup, not in the else branch. Unlisted view models raise IllegalStateException. Because
     * canonicalName is null for anonymous or local classes, the message then shows null.
     */
    override fun invoke(bindView: BindingKodein<*>, viewModel: ViewModel): View<*> = when (viewModel) {
        is MainSceneViewModel -> bindView.dkodein.factory<MainSceneViewModel, MainView>().invoke(viewModel)
        is BundleExplorerViewModel -> bindView.dkodein.factory<BundleExplorerViewModel, BundleExplorerView>().invoke(viewModel)
        is SessionReportViewModel -> bindView.dkodein.factory<SessionReportViewModel, SessionReportView>().invoke(viewModel)
        is GuidedTestsSessionViewModel -> bindView.dkodein.factory<GuidedTestsSessionViewModel, GuidedTestsSessionView>().invoke(viewModel)
        is GuidedTestsSessionPlaylistViewModel -> bindView.dkodein.factory<GuidedTestsSessionPlaylistViewModel, GuidedTestsSessionPlaylistView>().invoke(viewModel)
        is ExploratoryTestSessionViewModel -> bindView.dkodein.factory<ExploratoryTestSessionViewModel, ExploratoryTestSessionView>().invoke(viewModel)
        is CreateConnectionViewModel -> bindView.dkodein.factory<CreateConnectionViewModel, CreateConnectionView>().invoke(viewModel)
        is ListConnectionsViewModel -> bindView.dkodein.factory<ListConnectionsViewModel, ListConnectionsView>().invoke(viewModel)
        is SettingsViewModel -> bindView.dkodein.factory<SettingsViewModel, SettingsView>().invoke(viewModel)
        is SelectTestPlanViewModel -> bindView.dkodein.factory<SelectTestPlanViewModel, SelectTestPlanView>().invoke(viewModel)
        is ImportTestPlanViewModel -> bindView.dkodein.factory<ImportTestPlanViewModel, ImportTestPlanView>().invoke(viewModel)
        is SelectTestsViewModel -> bindView.dkodein.factory<SelectTestsViewModel, SelectTestsView>().invoke(viewModel)
        is EditIssueViewModel -> bindView.dkodein.factory<EditIssueViewModel, EditIssueView>().invoke(viewModel)
        is CreateIssueResultViewModel -> bindView.dkodein.factory<CreateIssueResultViewModel, CreateIssueResultView>().invoke(viewModel)
        else -> throw IllegalStateException(
            "Failed to create a view for provided view model '${viewModel.javaClass.canonicalName}'. Corresponding view should be registered.")
    }
}
