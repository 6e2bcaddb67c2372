/*
 * Runtime Kodein type token naming MainSceneViewModel as a view factory's argument type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda1 : TypeReference<MainSceneViewModel>()
