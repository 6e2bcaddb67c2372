/*
 * Captures ScreenCastService as a generic type token for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

class ScreenCastServiceTypeRef : TypeReference<ScreenCastService>()
