/*
 * Captures EditIssueViewModel as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel

import org.kodein.di.TypeReference

internal class EditIssueViewModelType : TypeReference<EditIssueViewModel>()
