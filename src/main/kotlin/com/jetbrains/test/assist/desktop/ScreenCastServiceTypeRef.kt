/*
 * Captures ScreenCastService in a TypeReference subclass so TT can build its Kodein type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

class ScreenCastServiceTypeRef : TypeReference<ScreenCastService>()
