/*
 * Subclass capturing ViewModelNavigationController as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class ExploratoryNavigationRef: TypeReference<ViewModelNavigationController>()
