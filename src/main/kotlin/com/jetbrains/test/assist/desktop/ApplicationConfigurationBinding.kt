/*
 * Builds ApplicationConfiguration inside a Kodein binding, taking its ApplicationParameters
 * argument from the same container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for ApplicationConfiguration.
@Suppress("RemoveExplicitTypeArguments")
internal object ApplicationConfigurationBinding : (NoArgSimpleBindingKodein<*>) -> ApplicationConfiguration {
    /**
     * The parameters are looked up through the direct container API on each invocation, so an
     * ApplicationParameters binding must be registered.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ApplicationConfiguration =
        ApplicationConfiguration(kodein.dkodein.Instance(TT(ApplicationConfigurationParametersRef())))
}
