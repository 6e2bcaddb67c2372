/*
 * Type token for the ScreenshotManager that ScreenshotServiceFactory injects into
 * ScreenshotService.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager

import org.kodein.di.TypeReference

class ScreenshotServiceScreenshotManagerTypeReference : TypeReference<ScreenshotManager>()
