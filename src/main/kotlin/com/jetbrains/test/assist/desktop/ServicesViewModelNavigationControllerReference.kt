/*
 * Kodein TypeReference subclass whose type argument captures ViewModelNavigationController for
 * container resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

class ServicesViewModelNavigationControllerReference: TypeReference<ViewModelNavigationController>()
