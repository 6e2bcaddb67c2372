/*
 * Captures the full generic type View<ViewModel> at runtime, as a Kodein binding key.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.TypeReference

class TestAssistApplicationContainerBindViewInlinedBind1 : TypeReference<View<ViewModel>>()
