/*
 * Kodein type token that fixes MainSceneViewModel in its superclass signature.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

import org.kodein.di.TypeReference

class MainSceneViewModelRef: TypeReference<MainSceneViewModel>()
