/*
 * Wraps the container's JavaFX application parameters in a new JavaFxApplicationParameters on each
 * invocation. It reads container.application at call time rather than at construction.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.JavaFxApplicationParameters
import org.kodein.di.bindings.NoArgSimpleBindingKodein

class JavaFxApplicationParametersFactory(private val container: SupportAssistApplicationContainer) :
    (NoArgSimpleBindingKodein<*>) -> JavaFxApplicationParameters {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): JavaFxApplicationParameters {
        return JavaFxApplicationParameters(container.application.parameters)
    }
}
