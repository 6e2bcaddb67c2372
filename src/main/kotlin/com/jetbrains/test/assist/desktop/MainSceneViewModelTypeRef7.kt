/*
 * Kodein type token for MainSceneViewModel, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

class MainSceneViewModelTypeRef7 : org.kodein.di.TypeReference<MainSceneViewModel>()
