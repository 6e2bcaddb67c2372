/*
 * Returns the JavaFXMainThreadDispatcher object itself, so every resolution yields the same
 * instance and nothing is read from the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object JavaFXMainThreadDispatcherBinding :
    (NoArgSimpleBindingKodein<*>) -> JavaFXMainThreadDispatcher {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): JavaFXMainThreadDispatcher {
        return JavaFXMainThreadDispatcher
    }
}
