/*
 * Builds an FfmpegRecorderFactory for a Kodein no-argument binding. It pairs an external ffmpeg
 * locator with a bundled locator chosen by the running operating system. The receiver is not read,
 * and each call constructs new locator instances.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.BundledFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.ExternalFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.FfmpegRecorderFactory
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.MacOsXBundledFfmpegLocator
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.WindowsBundledFfmpegLocator
import com.jetbrains.util.Environment

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FfmpegRecorderFactoryProvider : (NoArgSimpleBindingKodein<*>) -> FfmpegRecorderFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): FfmpegRecorderFactory {
        return FfmpegRecorderFactory(
            externalFfmpegLocator = ExternalFfmpegLocator(),
            bundledFfmpegLocator = when {
                // The when takes the first true branch, so Windows is tested before macOS, and any
                // other system gets the generic BundledFfmpegLocator.
                Environment.isWindows() -> WindowsBundledFfmpegLocator()
                Environment.isMacOsX() -> MacOsXBundledFfmpegLocator()
                else -> BundledFfmpegLocator()
            }
        )
    }
}
