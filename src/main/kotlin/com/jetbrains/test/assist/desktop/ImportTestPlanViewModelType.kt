/*
 * Captures ImportTestPlanViewModel as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel

import org.kodein.di.TypeReference

private class ImportTestPlanViewModelType : TypeReference<ImportTestPlanViewModel>()
