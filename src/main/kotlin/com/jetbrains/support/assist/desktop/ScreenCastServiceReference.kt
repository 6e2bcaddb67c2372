/*
 * Kodein type token that keeps the ScreenCastService type for binding lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

class ScreenCastServiceReference : TypeReference<ScreenCastService>()
