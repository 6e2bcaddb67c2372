/*
 * Subclassing TypeReference captures ScreenCastService as a runtime type token for Kodein.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TypeReference

class ScreenCastServiceReference : TypeReference<ScreenCastService>()
