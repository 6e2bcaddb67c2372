/*
 * Creates DefaultPersistentFileNameProvider for a Kodein binding without looking up any dependency
 * in the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for DefaultPersistentFileNameProvider.
@Suppress("RemoveExplicitTypeArguments")
internal object DefaultPersistentFileNameProviderBinding : (NoArgSimpleBindingKodein<*>) -> DefaultPersistentFileNameProvider {
    /**
     * The ".tide" argument is a literal rather than a container lookup, so changing it means
     * editing this creator.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): DefaultPersistentFileNameProvider =
        DefaultPersistentFileNameProvider(".tide")
}
