/*
 * Type token for View<out ViewModel>, which keeps the projected generic argument for Kodein
 * binding keys.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView4 : TypeReference<View<out ViewModel>>()
