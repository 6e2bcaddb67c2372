/*
 * Kodein type token for ViewModelNavigationController, which MainSceneViewModelFactory resolves as
 * its last dependency through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

internal class MainSceneViewModelViewModelNavigationControllerReference:TypeReference<ViewModelNavigationController>()
