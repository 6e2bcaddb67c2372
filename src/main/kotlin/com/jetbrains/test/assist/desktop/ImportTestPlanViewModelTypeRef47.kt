/*
 * Kodein type token for ImportTestPlanViewModel, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel

class ImportTestPlanViewModelTypeRef47 : org.kodein.di.TypeReference<ImportTestPlanViewModel>()
