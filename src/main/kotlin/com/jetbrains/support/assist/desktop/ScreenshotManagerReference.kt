/*
 * Kodein type token for ScreenshotManager, which ScreenshotServiceProvider uses to resolve its
 * first argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager

import org.kodein.di.TypeReference

class ScreenshotManagerReference : TypeReference<ScreenshotManager>()
