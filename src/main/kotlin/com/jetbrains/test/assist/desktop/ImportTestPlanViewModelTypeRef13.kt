/*
 * Kodein type token for ImportTestPlanViewModel, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel

class ImportTestPlanViewModelTypeRef13 : org.kodein.di.TypeReference<ImportTestPlanViewModel>()
