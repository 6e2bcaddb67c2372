/*
 * Captures View<out ViewModel> at runtime, so the key matches views of any view model subtype.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView1 : TypeReference<View<out ViewModel>>()
