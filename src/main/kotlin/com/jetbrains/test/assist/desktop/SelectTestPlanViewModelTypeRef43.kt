/*
 * Kodein type token for SelectTestPlanViewModel, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel

class SelectTestPlanViewModelTypeRef43 : org.kodein.di.TypeReference<SelectTestPlanViewModel>()
