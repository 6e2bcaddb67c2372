/*
 * Kodein type token fixing ScreenCastService as its generic superclass argument for runtime
 * lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.TypeReference

internal class ScreenCastServiceTypeRef : TypeReference<ScreenCastService>()
