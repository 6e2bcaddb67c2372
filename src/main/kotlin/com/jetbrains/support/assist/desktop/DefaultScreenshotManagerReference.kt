package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager

import org.kodein.di.TypeReference

/**
 * [DefaultScreenshotManager] instance.
 */
class DefaultScreenshotManagerReference :
    TypeReference<DefaultScreenshotManager>()
