/*
 * Creates a ScreenshotService for a Kodein binding, and its three arguments are looked up in the
 * container by the types of the constructor parameters they fill.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ScreenshotServiceProvider : (NoArgSimpleBindingKodein<*>) -> ScreenshotService {
    override fun invoke(context: NoArgSimpleBindingKodein<*>): ScreenshotService = ScreenshotService(
        context.instance(), context.instance(), context.instance()
    )
}
