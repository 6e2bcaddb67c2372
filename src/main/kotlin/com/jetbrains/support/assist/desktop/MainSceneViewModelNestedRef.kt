/*
 * Captures MainSceneViewModel as the type argument of a Kodein TypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

import org.kodein.di.TypeReference

class MainSceneViewModelNestedRef: TypeReference<MainSceneViewModel>()
