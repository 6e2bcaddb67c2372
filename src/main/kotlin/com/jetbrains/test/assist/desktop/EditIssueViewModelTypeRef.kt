/*
 * Kodein type token capturing EditIssueViewModel so its type stays readable at runtime despite
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel
import org.kodein.di.TypeReference

internal class EditIssueViewModelTypeRef : TypeReference<EditIssueViewModel>()
