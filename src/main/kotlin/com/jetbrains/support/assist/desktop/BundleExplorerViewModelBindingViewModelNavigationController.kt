/*
 * Type token for ViewModelNavigationController, so BundleExplorerViewModelBinding can resolve the
 * navigation controller through TT.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

internal class BundleExplorerViewModelBindingViewModelNavigationController: TypeReference<ViewModelNavigationController>() {
}
