/*
 * Creates the FfmpegRecorderFactory for a Kodein binding from an external ffmpeg locator and one
 * bundled locator chosen by operating system. The kodein argument is never read, so the result
 * depends only on the Environment checks made each time the binding invokes it.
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
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): FfmpegRecorderFactory {
        // Windows is tested before macOS, and any other system, such as Linux, falls through to
        // the generic BundledFfmpegLocator; the external locator is passed first in every case.
        return FfmpegRecorderFactory(
            ExternalFfmpegLocator(),
            if (Environment.isWindows()) WindowsBundledFfmpegLocator() else if (Environment.isMacOsX()) MacOsXBundledFfmpegLocator() else BundledFfmpegLocator()
        )
    }
}
