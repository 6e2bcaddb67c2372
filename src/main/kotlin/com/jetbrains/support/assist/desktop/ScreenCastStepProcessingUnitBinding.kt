/*
 * Constructs a ScreenCastStepProcessingUnit from three dependencies resolved out of Kodein: a
 * Lifetime, a ScreenCastService and a ScreenshotService. They are fetched in that order and passed
 * to the constructor in the same order. Unlike the other bindings in this package, it receives a
 * NoArgBindingKodein rather than the simple variant.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object ScreenCastStepProcessingUnitBinding : (NoArgBindingKodein<*>) ->
ScreenCastStepProcessingUnit {
    override fun invoke(binding: NoArgBindingKodein<*>): ScreenCastStepProcessingUnit {
        val lifetime: Lifetime = binding.dkodein.Instance(TT(LifetimeTypeReference()))
        val screenCastService: ScreenCastService =
            binding.dkodein.Instance(TT(ScreenCastServiceTypeReference()))
        val screenshotService: ScreenshotService =
            binding.dkodein.Instance(TT(ScreenshotServiceTypeReference()))
        return ScreenCastStepProcessingUnit(lifetime, screenCastService, screenshotService)
    }
}
