/*
 * Subclass capturing ScreenCastService as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

class ScreenCastServiceRef: TypeReference<ScreenCastService>()
