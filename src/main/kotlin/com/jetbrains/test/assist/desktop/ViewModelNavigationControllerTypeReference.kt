/*
 * Captures ViewModelNavigationController as a runtime type token by subclassing Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

class ViewModelNavigationControllerTypeReference : TypeReference<ViewModelNavigationController>()
