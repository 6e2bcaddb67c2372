/*
 * Gives ViewModelNavigationController a concrete TypeReference. The view model factories pass it
 * to TT when looking up navigation.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class ViewModelNavigationControllerTypeRef : TypeReference<ViewModelNavigationController>()
