/*
 * Subclassing TypeReference keeps the generic type View<ViewModel> readable at runtime for Kodein
 * lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.TypeReference

class TestAssistApplicationContainerBindViewInlinedFactory2 : TypeReference<View<ViewModel>>()
