/*
 * Captures ExploratoryTestSessionViewModel as a TypeReference argument so the full type is
 * available at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.TypeReference

class ExploratoryTestSessionViewModelRef: TypeReference<ExploratoryTestSessionViewModel>()
