/*
 * Registers a binding that builds an ApplicationConfiguration from the ApplicationParameters
 * instance that Kodein resolves.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.instance

internal object ApplicationConfigurationBinding : BindingProvider<ApplicationConfiguration>({
    ApplicationConfiguration(
        instance<ApplicationParameters>()
    )
})
