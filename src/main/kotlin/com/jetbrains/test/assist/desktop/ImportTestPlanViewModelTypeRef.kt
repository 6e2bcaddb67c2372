/*
 * Kodein type token that fixes ImportTestPlanViewModel as its generic superclass argument, so the
 * type survives erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import org.kodein.di.TypeReference

internal class ImportTestPlanViewModelTypeRef : TypeReference<ImportTestPlanViewModel>()
