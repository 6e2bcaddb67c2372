package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for ImportTestPlanViewModel, used as the factory argument type.
 */
class ImportTestPlanViewModelRef : TypeReference<ImportTestPlanViewModel>()
