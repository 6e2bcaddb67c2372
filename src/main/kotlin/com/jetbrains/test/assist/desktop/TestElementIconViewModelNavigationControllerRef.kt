/*
 * Captures ViewModelNavigationController as a generic type token, declared as a file-private
 * TypeReference subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

private class TestElementIconViewModelNavigationControllerRef : TypeReference<ViewModelNavigationController>()
