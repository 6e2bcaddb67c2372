/*
 * Kodein no-argument binding function that creates a new DefaultScreenshotManager every time it is
 * invoked.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefaultScreenshotManagerProvider :
    (NoArgSimpleBindingKodein<*>) -> DefaultScreenshotManager {
    /**
     * The binding context is ignored because the manager is built with no arguments.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): DefaultScreenshotManager =
        DefaultScreenshotManager()
}
