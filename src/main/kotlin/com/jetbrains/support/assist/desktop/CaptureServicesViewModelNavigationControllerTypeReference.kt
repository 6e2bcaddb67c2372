/*
 * Captures ViewModelNavigationController and yields the same token as
 * SessionReportViewModelFactoryViewModelNavigationControllerTypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import org.kodein.di.TypeReference

class CaptureServicesViewModelNavigationControllerTypeReference : TypeReference<ViewModelNavigationController>()
