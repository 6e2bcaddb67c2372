/*
 * Builds the ScreenCastService for a no-argument Kodein binding from three values resolved from
 * the container: a Lifetime, a ScreenRecorderFactory and a TemporaryFileNameProvider.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private object ScreenCastServiceProvider : (NoArgSimpleBindingKodein<*>) -> ScreenCastService {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ScreenCastService {
        // This is the Lifetime bound in the container, not one passed per call, so the service is
        // scoped by that binding.
        val applicationLifetime: Lifetime = kodein.instance()
        val screenRecorderFactory: ScreenRecorderFactory = kodein.instance()
        val temporaryFileNameProvider: TemporaryFileNameProvider = kodein.instance()

        return ScreenCastService(applicationLifetime, screenRecorderFactory, temporaryFileNameProvider)
    }
}
