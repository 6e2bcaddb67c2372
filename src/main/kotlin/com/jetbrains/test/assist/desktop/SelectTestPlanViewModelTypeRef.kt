/*
 * Kodein type token that fixes SelectTestPlanViewModel as its generic superclass argument, so the
 * type survives erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import org.kodein.di.TypeReference

internal class SelectTestPlanViewModelTypeRef : TypeReference<SelectTestPlanViewModel>()
