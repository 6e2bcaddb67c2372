/*
 * Type token for MainView, which keeps its exact type for Kodein binding keys.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.MainView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView8 : TypeReference<MainView>()
