/*
 * Creates ScreenCastService from a Lifetime, a ScreenRecorderFactory and a
 * TemporaryFileNameProvider, all resolved from Kodein, and passes them to the constructor in that
 * order. The object acts as the binding's creator function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * The ScreenCastService binding.
 */
internal object ScreenCastServiceBinding : (NoArgSimpleBindingKodein<*>) -> ScreenCastService {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ScreenCastService {
        // Here the type is given both as a generic argument and on the variable; either one alone
        // would select the same Kodein binding.
        val lifetime: Lifetime = singleton.instance<Lifetime>()
        val factory: ScreenRecorderFactory = singleton.instance<ScreenRecorderFactory>()
        val temporaryFileNameProvider: TemporaryFileNameProvider = singleton.instance<TemporaryFileNameProvider>()

        return ScreenCastService(
            lifetime,
            factory,
            temporaryFileNameProvider
        )
    }
}
