/*
 * Constructs a ScreenshotStepProcessingUnit whose single dependency is fetched from the Kodein
 * container by type, so that type must be bound before this provider runs.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ScreenshotStepProcessingUnitProvider : (NoArgSimpleBindingKodein<*>) -> ScreenshotStepProcessingUnit {
    override fun invoke(context: NoArgSimpleBindingKodein<*>): ScreenshotStepProcessingUnit =
        ScreenshotStepProcessingUnit(context.instance())
}
