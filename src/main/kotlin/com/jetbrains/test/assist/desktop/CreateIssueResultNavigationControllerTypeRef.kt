/*
 * Captures ViewModelNavigationController as a generic type token for Kodein container lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class CreateIssueResultNavigationControllerTypeRef : TypeReference<ViewModelNavigationController>()
