/*
 * Type token for PrimaryFileProvider, used in MainSceneViewModelBinding's container lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingPrimaryFileProvider: TypeReference<PrimaryFileProvider>() {
}
