/*
 * Captures ScreenCastService as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

internal class ScreenCastServiceType : TypeReference<ScreenCastService>()
