/*
 * Captures ViewModelNavigationController as a generic type token for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class EditIssueNavigationControllerTypeRef : TypeReference<ViewModelNavigationController>()
