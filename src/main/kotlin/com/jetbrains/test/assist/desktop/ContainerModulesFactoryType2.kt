/*
 * Captures MainSceneViewModel as a runtime type token through TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType2 : TypeReference<MainSceneViewModel>()
