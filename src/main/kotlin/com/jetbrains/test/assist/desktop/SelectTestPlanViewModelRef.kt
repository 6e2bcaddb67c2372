package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for SelectTestPlanViewModel, used as the factory argument type.
 */
class SelectTestPlanViewModelRef : TypeReference<SelectTestPlanViewModel>()
