/*
 * Kodein type token that keeps the FfmpegRecorderFactory type available at runtime for injection.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory

import org.kodein.di.TypeReference

class FfmpegRecorderFactoryReference : TypeReference<FfmpegRecorderFactory>()
