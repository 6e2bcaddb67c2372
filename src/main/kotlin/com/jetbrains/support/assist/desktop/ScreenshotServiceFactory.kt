/*
 * Builds a ScreenshotService from three dependencies resolved out of the Kodein container: a
 * screenshot manager, a temporary file name provider and an input-output dispatcher. Each one is
 * requested through its own type reference class.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ScreenshotServiceFactory : (NoArgSimpleBindingKodein<*>) -> ScreenshotService {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ScreenshotService {
        // Direct retrieval resolves each dependency during invoke.
        val kodein = receiver.dkodein

        return ScreenshotService(
            screenshotManager = kodein.Instance(TT(ScreenshotServiceScreenshotManagerTypeReference())),
            fileNameProvider = kodein.Instance(TT(ScreenshotServiceTemporaryFileNameProviderTypeReference())),
            ioDispatcher = kodein.Instance(TT(ScreenshotServiceInputOutputDispatcherTypeReference()))
        )
    }
}
