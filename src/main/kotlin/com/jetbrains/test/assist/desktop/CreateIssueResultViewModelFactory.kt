/*
 * Builds a CreateIssueResultViewModel from four caller arguments plus three services taken from
 * the Kodein container. The caller supplies the lifetime, session report, created issue and
 * attachment list. On every call the lambda resolves the configuration, the navigation controller
 * and the YouTrackClient, then passes all seven values to the constructor.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.YouTrackAttachmentModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.youtrack.client.YouTrackClient
import com.jetbrains.test.youtrack.client.dto.Issue

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Each instance() call picks its binding from the declared variable type, so all three types must
 * be bound. The constructor takes its arguments by position, so their order must match its
 * parameter list.
 */
internal val CreateIssueResultViewModelFactory: BindingKodein<*>.(Lifetime, PersistentSessionReport, Issue, List<YouTrackAttachmentModel>) -> CreateIssueResultViewModel =
    { viewModelLifetime: Lifetime, sessionReport: PersistentSessionReport, issue: Issue, attachments: List<YouTrackAttachmentModel> ->
        val resolvedApplicationConfiguration: ApplicationConfiguration = instance()
        val navigationController: ViewModelNavigationController = instance()
        val youTrackClient: YouTrackClient = instance()

        CreateIssueResultViewModel(
            viewModelLifetime, resolvedApplicationConfiguration, navigationController, youTrackClient, sessionReport, issue, attachments
        )
    }
