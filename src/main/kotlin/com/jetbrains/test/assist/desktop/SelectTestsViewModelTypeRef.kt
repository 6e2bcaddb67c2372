/*
 * Kodein type token capturing SelectTestsViewModel as a generic superclass argument, so Kodein can
 * read it at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import org.kodein.di.TypeReference

internal class SelectTestsViewModelTypeRef : TypeReference<SelectTestsViewModel>()
