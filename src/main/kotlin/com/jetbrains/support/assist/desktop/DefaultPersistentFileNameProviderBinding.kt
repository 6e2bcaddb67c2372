/*
 * Supplies a DefaultPersistentFileNameProvider without consulting the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefaultPersistentFileNameProviderBinding :
    (NoArgSimpleBindingKodein<*>) -> DefaultPersistentFileNameProvider {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): DefaultPersistentFileNameProvider {
        // The ".sa" argument is fixed here, so changing it changes what every resolved provider
        // receives.
        return DefaultPersistentFileNameProvider(".sa")
    }
}
