/*
 * Kodein no-argument binding function that builds a ScreenshotService from three instances
 * resolved from the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ScreenshotServiceProvider : (NoArgSimpleBindingKodein<*>) -> ScreenshotService {
    /**
     * Each argument is resolved by its type token with a null tag, in constructor order, so each
     * of the three types needs an untagged binding.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ScreenshotService = ScreenshotService(
        singleton.dkodein.Instance(TT(ScreenshotManagerReference()), null),
        singleton.dkodein.Instance(TT(TemporaryFileNameProviderReference()), null),
        singleton.dkodein.Instance(TT(InputOutputDispatcherReference()), null),
    )
}
