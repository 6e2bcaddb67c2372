/*
 * Captures ViewModelNavigationController, the type looked up for the factory's
 * navigationController argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryViewModelNavigationControllerTypeReference : TypeReference<ViewModelNavigationController>()
