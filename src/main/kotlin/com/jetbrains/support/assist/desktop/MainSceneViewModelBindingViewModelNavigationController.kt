/*
 * Type token for ViewModelNavigationController, used by MainSceneViewModelBinding to resolve the
 * navigation controller.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingViewModelNavigationController: TypeReference<ViewModelNavigationController>() {
}
