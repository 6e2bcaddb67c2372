package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

import org.kodein.di.TypeReference

/**
 * [MainSceneViewModel].
 */
class MainSceneViewModelReference : TypeReference<MainSceneViewModel>()
