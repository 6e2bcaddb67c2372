/*
 * Subclassing TypeReference preserves ViewModelNavigationController at runtime, and the factory's
 * navigationController lookup resolves it through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class ViewModelNavigationControllerReference : TypeReference<ViewModelNavigationController>()
