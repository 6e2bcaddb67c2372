/*
 * Kodein binding that builds an FfmpegRecorderFactory from two locators: an ExternalFfmpegLocator
 * and a bundled locator chosen by operating system.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.BundledFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.ExternalFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.MacOsXBundledFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.WindowsBundledFfmpegLocator
import com.jetbrains.util.Environment
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The binding context argument is unused, and each invocation creates new locator and factory
 * objects.
 */
internal val FfmpegRecorderFactoryProvider:(NoArgSimpleBindingKodein<*>) -> FfmpegRecorderFactory =
    {
        // create ffmpeg recorder factory: external locator first, then the platform's bundled one
        val bundledFfmpegLocator: BundledFfmpegLocator = if (Environment.isWindows()) {
            WindowsBundledFfmpegLocator()
        } else if (Environment.isMacOsX()) {
            MacOsXBundledFfmpegLocator()
        } else {
            BundledFfmpegLocator()
        }
        FfmpegRecorderFactory(ExternalFfmpegLocator(), bundledFfmpegLocator)
    }
