/*
 * Kodein no-argument binding function that ignores its receiver and returns a new
 * DefaultScreenshotManager on each invocation.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefaultScreenshotManagerFactory : (NoArgSimpleBindingKodein<*>) -> DefaultScreenshotManager {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>) = DefaultScreenshotManager()
}
