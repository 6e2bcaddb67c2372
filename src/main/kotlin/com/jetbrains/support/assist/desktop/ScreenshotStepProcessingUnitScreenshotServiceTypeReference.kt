/*
 * Kodein type token capturing ScreenshotService through this class's generic supertype.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotStepProcessingUnitScreenshotServiceTypeReference : TypeReference<ScreenshotService>()
