/*
 * Kodein type token for ViewModelNavigationController, read from the generic argument of
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class ViewModelNavigationControllerReference : TypeReference<ViewModelNavigationController>()
