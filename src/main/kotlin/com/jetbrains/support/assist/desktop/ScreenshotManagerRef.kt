/*
 * Kodein type token that records ScreenshotManager as its generic type argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager

import org.kodein.di.TypeReference

class ScreenshotManagerRef: TypeReference<ScreenshotManager>()
