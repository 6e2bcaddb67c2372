/*
 * Type token for TestElementIconService, used by MainSceneViewModelBinding to resolve the icon
 * service.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingTestElementIconService: TypeReference<TestElementIconService>() {
}
