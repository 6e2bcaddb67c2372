/*
 * Kodein type token that keeps ScreenRecorderFactory's full type readable at runtime despite
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import org.kodein.di.TypeReference

internal class ScreenRecorderFactoryTypeRef : TypeReference<ScreenRecorderFactory>()
