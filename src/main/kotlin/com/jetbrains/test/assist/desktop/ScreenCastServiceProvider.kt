/*
 * Builds a ScreenCastService for a Kodein binding, pulling its three constructor arguments from
 * the container, each resolved by the parameter type it fills.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ScreenCastServiceProvider : (NoArgSimpleBindingKodein<*>) -> ScreenCastService {
    override fun invoke(context: NoArgSimpleBindingKodein<*>): ScreenCastService = ScreenCastService(
        context.instance(), context.instance(), context.instance()
    )
}
