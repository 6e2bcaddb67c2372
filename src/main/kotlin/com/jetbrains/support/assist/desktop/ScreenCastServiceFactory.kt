/*
 * Builds a ScreenCastService by resolving its lifetime, screen recorder factory and temporary file
 * name provider from the Kodein container. Each dependency is requested through its own type
 * reference class.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ScreenCastServiceFactory : (NoArgSimpleBindingKodein<*>) -> ScreenCastService {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ScreenCastService {
        // Direct retrieval resolves each dependency at the moment invoke runs.
        val kodein = receiver.dkodein

        return ScreenCastService(
            serviceLifetime = kodein.Instance(TT(ScreenCastServiceLifetimeTypeReference())),
            recorderFactory = kodein.Instance(TT(ScreenCastServiceScreenRecorderFactoryTypeReference())),
            fileNameProvider = kodein.Instance(TT(ScreenCastServiceTemporaryFileNameProviderTypeReference()))
        )
    }
}
