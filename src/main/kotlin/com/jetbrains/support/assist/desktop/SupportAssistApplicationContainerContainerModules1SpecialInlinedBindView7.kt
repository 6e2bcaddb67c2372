/*
 * Type token for MainSceneViewModel, the argument type in the main scene factory lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView7 : TypeReference<MainSceneViewModel>()
