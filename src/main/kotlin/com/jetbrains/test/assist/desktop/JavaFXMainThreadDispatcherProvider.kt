/*
 * Hands a Kodein binding the single shared JavaFXMainThreadDispatcher object, so every resolution
 * yields the same instance and nothing is read from the context.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object JavaFXMainThreadDispatcherProvider : (NoArgSimpleBindingKodein<*>) -> JavaFXMainThreadDispatcher {
    override fun invoke(context: NoArgSimpleBindingKodein<*>): JavaFXMainThreadDispatcher = JavaFXMainThreadDispatcher
}
