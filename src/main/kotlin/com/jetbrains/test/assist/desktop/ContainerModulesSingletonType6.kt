/*
 * Captures FfmpegRecorderFactory as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory
import org.kodein.di.TypeReference

class ContainerModulesSingletonType6 : TypeReference<FfmpegRecorderFactory>()
