/*
 * Kodein type token that fixes CreateIssueResultViewModel as its generic superclass argument, so
 * the type survives erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel
import org.kodein.di.TypeReference

internal class CreateIssueResultViewModelTypeRef : TypeReference<CreateIssueResultViewModel>()
