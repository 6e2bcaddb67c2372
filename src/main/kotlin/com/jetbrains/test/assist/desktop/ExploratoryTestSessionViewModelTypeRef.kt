/*
 * Kodein type token that captures ExploratoryTestSessionViewModel as its generic superclass
 * argument, keeping the type readable at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import org.kodein.di.TypeReference

internal class ExploratoryTestSessionViewModelTypeRef : TypeReference<ExploratoryTestSessionViewModel>()
