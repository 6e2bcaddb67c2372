/*
 * Kodein binding that assembles a ScreenshotService from three dependencies resolved from the
 * container: a screenshot manager, a temporary file name provider and an input/output dispatcher.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val ScreenshotServiceFactory:
    NoArgSimpleBindingKodein<*>.() -> ScreenshotService =
    {
        ScreenshotService(
            dkodein.Instance(TT(ScreenshotServiceScreenshotManagerReference())),
            dkodein.Instance(TT(ScreenshotServiceTemporaryFileNameProviderReference())),
            dkodein.Instance(TT(ScreenshotServiceInputOutputDispatcherReference())))
    }
