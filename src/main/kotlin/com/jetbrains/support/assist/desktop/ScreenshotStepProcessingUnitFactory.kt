package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ScreenshotStepProcessingUnitFactory : (NoArgSimpleBindingKodein<*>) -> ScreenshotStepProcessingUnit {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ScreenshotStepProcessingUnit {
        // Throws ClassCastException when the binding receiver does not implement DKodeinAware.
        val kodein = (receiver as DKodeinAware).dkodein

        // The unit depends only on ScreenshotService, resolved eagerly at construction.
        return ScreenshotStepProcessingUnit(
            screenshotService = kodein.Instance(TT(ScreenshotStepProcessingUnitScreenshotServiceTypeReference())),
        )
    }
}
