/*
 * Captures ViewModelNavigationController as a Kodein type token used in list-connections
 * resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class ListConnectionsNavigationControllerType : TypeReference<ViewModelNavigationController>()
