package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for EditIssueViewModel, used as the factory argument type.
 */
class EditIssueViewModelRef : TypeReference<EditIssueViewModel>()
