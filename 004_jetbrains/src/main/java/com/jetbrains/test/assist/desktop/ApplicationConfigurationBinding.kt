/*
 * Builds the ApplicationConfiguration from ApplicationParameters resolved in Kodein. Because the
 * object is itself a function from the binding context to the instance, it can be passed wherever
 * Kodein expects a creator lambda.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * The ApplicationConfiguration binding
 */
internal object ApplicationConfigurationBinding :
    (NoArgSimpleBindingKodein<*>) -> ApplicationConfiguration {

    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ApplicationConfiguration {
        // The declared type selects which binding is fetched, and Kodein throws if none is bound.
        val parameters: ApplicationParameters = singleton.instance()

        return ApplicationConfiguration(parameters)
    }
}
