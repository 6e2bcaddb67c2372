/*
 * Kodein binding factory that ignores its binding context argument and constructs a new
 * DefaultScreenshotManager with no arguments on each invocation.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val DefaultScreenshotManagerFactory:(
    NoArgSimpleBindingKodein<*>
) -> DefaultScreenshotManager =
    { DefaultScreenshotManager() }
