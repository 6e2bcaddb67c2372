/*
 * Kodein type token capturing MainSceneViewModel so its type survives erasure at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.TypeReference

internal class MainSceneViewModelTypeRef : TypeReference<MainSceneViewModel>()
