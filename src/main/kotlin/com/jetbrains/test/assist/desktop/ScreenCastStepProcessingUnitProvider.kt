/*
 * Builds a ScreenCastStepProcessingUnit from three dependencies resolved from the container by
 * type. It takes a NoArgBindingKodein context rather than the simple one the other providers take,
 * so it fits a different binding kind.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object ScreenCastStepProcessingUnitProvider : (NoArgBindingKodein<*>) -> ScreenCastStepProcessingUnit {
    override fun invoke(context: NoArgBindingKodein<*>): ScreenCastStepProcessingUnit = ScreenCastStepProcessingUnit(
        context.instance(),
        context.instance(),
        context.instance()
    )
}
