/*
 * Captures ScreenRecorderFactory as a Kodein type token so it can be resolved through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import org.kodein.di.TypeReference

internal class ScreenRecordingScreenRecorderFactoryReference:TypeReference<ScreenRecorderFactory>()
