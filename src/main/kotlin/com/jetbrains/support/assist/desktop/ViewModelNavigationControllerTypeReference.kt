/*
 * A Kodein TypeReference subclass that keeps the ViewModelNavigationController type readable at
 * runtime for resolution.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class ViewModelNavigationControllerTypeReference : TypeReference<ViewModelNavigationController>()
