/*
 * Kodein type token for SelectTestsViewModel, keeping its full type readable at runtime despite
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import org.kodein.di.TypeReference

internal class SelectTestsViewModelRef : TypeReference<SelectTestsViewModel>()
