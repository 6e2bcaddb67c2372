/*
 * Kodein type token for SelectTestPlanViewModel, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel

class SelectTestPlanViewModelTypeRef10 : org.kodein.di.TypeReference<SelectTestPlanViewModel>()
