/*
 * Builds the recorder factory that a Kodein binding hands out, pairing an external ffmpeg locator
 * with a bundled locator chosen by operating system. Windows is checked before macOS, and any
 * other system falls back to the plain bundled locator.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.BundledFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.ExternalFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.MacOsXBundledFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.WindowsBundledFfmpegLocator
import com.jetbrains.util.Environment
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FfmpegRecorderFactoryProvider : (NoArgSimpleBindingKodein<*>) -> FfmpegRecorderFactory {
    /**
     * The Kodein context is never read, and each call creates fresh locators and a fresh factory.
     */
    override fun invoke(context: NoArgSimpleBindingKodein<*>): FfmpegRecorderFactory {
        return FfmpegRecorderFactory(
            ExternalFfmpegLocator(),
            if (Environment.isWindows()) WindowsBundledFfmpegLocator()
            else if (Environment.isMacOsX()) MacOsXBundledFfmpegLocator()
            else BundledFfmpegLocator()
        )
    }
}
