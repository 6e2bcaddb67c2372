/*
 * Captures CreateIssueResultViewModel as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel

import org.kodein.di.TypeReference

internal class CreateIssueResultViewModelType : TypeReference<CreateIssueResultViewModel>()
