/*
 * Captures ExploratoryTestSessionViewModel as a Kodein generic type token through a TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.TypeReference

private class ExploratoryTestSessionViewModelRef27 : TypeReference<ExploratoryTestSessionViewModel>()
