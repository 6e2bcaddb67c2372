/*
 * Runtime type token for ScreenCastService, one of the screen-cast step unit's dependencies.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.TypeReference

internal class ScreenCastServiceTypeReference : TypeReference<ScreenCastService>() {
}
