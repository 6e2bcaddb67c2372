/*
 * Captures FfmpegRecorderFactory as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory

import org.kodein.di.TypeReference

internal class FfmpegRecorderFactoryType : TypeReference<FfmpegRecorderFactory>()
