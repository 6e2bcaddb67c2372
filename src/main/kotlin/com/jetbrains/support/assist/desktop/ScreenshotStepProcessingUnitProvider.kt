/*
 * Builds a screenshot processing unit from the container, so the object can serve as the creation
 * function of a no-argument binding.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Wraps the container's untagged [ScreenshotService] binding in a processing unit.
 */
internal object ScreenshotStepProcessingUnitProvider :
    (NoArgSimpleBindingKodein<*>) -> ScreenshotStepProcessingUnit {
    /**
     * Each call constructs a new unit; the service is looked up at call time, keyed by TT of a
     * ScreenshotServiceInstanceReference.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ScreenshotStepProcessingUnit =
        ScreenshotStepProcessingUnit(
            singleton.dkodein.Instance(TT(ScreenshotServiceInstanceReference()), null)
        )
}
