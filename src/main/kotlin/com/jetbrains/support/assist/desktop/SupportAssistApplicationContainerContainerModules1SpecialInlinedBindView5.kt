/*
 * Type token for MainView, the result type in the main scene lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.MainView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView5 : TypeReference<MainView>()
