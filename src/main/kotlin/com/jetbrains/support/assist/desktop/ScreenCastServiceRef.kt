/*
 * Kodein type token whose superclass argument fixes ScreenCastService so it can be read at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

class ScreenCastServiceRef: TypeReference<ScreenCastService>()
