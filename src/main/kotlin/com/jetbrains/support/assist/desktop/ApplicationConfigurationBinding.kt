/*
 * Builds an ApplicationConfiguration by resolving ApplicationParameters from Kodein and wrapping
 * them, constructing a new configuration on every invocation.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ApplicationConfigurationBinding : (NoArgSimpleBindingKodein<*>) -> ApplicationConfiguration {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): ApplicationConfiguration {
        // Passing a TypeReference subclass to TT keeps the generic type at runtime, so the lookup
        // matches the ApplicationParameters binding.
        val parameters: ApplicationParameters = binding.dkodein.Instance(TT(ApplicationParametersTypeReference()))
        return ApplicationConfiguration(parameters)
    }
}
