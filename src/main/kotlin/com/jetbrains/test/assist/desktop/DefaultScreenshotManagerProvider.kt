/*
 * Supplies a Kodein binding with a DefaultScreenshotManager that needs no dependencies, so the
 * context is ignored and each call constructs a new manager.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefaultScreenshotManagerProvider : (NoArgSimpleBindingKodein<*>) -> DefaultScreenshotManager {
    override fun invoke(context: NoArgSimpleBindingKodein<*>): DefaultScreenshotManager = DefaultScreenshotManager()
}
