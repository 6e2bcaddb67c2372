/*
 * Subclasses Kodein's TypeReference so the FfmpegRecorderFactory type argument survives erasure
 * for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory
import org.kodein.di.TypeReference

class FfmpegRecorderFactoryType : TypeReference<FfmpegRecorderFactory>()
