/*
 * Creates a ScreenshotStepProcessingUnit for a Kodein no-argument binding by resolving its single
 * dependency through a type token on the receiver's direct Kodein view.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * As a stateless singleton of function type, one instance serves every invocation of the binding.
 */
internal object ScreenshotStepProcessingUnitFactory : (NoArgSimpleBindingKodein<*>) -> ScreenshotStepProcessingUnit {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ScreenshotStepProcessingUnit {
        val kodein = receiver.dkodein

        // The unit depends only on ScreenshotService, resolved eagerly at construction.
        return ScreenshotStepProcessingUnit(
            screenshotService = kodein.Instance(TT(ScreenshotStepProcessingUnitScreenshotServiceTypeReference())),
        )
    }
}
