package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for CreateIssueResultViewModel, used as the factory argument type.
 */
class CreateIssueResultViewModelRef : TypeReference<CreateIssueResultViewModel>()
