/*
 * Kodein type token for ViewModelNavigationController, resolved when
 * BundleExplorerViewModelFactory builds its view model.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

class BundleExplorerViewModelNavigationControllerReference: TypeReference<ViewModelNavigationController>()
