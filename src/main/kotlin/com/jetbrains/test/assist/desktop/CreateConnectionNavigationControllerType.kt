/*
 * Captures ViewModelNavigationController as a Kodein type token used in create-connection
 * resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class CreateConnectionNavigationControllerType : TypeReference<ViewModelNavigationController>()
