/*
 * Gives ScreenshotService a concrete TypeReference, which TT turns into its Kodein lookup token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotServiceTypeRef : TypeReference<ScreenshotService>()
