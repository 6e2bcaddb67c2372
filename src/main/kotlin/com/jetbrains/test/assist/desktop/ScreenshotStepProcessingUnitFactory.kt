/*
 * Kodein binding that constructs a ScreenshotStepProcessingUnit around the ScreenshotService
 * resolved from the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val ScreenshotStepProcessingUnitFactory:
    NoArgSimpleBindingKodein<*>.() -> ScreenshotStepProcessingUnit =
    {
        ScreenshotStepProcessingUnit(dkodein.Instance(TT(ScreenshotStepProcessingUnitScreenshotServiceReference())))
    }
