/*
 * Supplies a DefaultPersistentFileNameProvider built with the fixed string ".tide" and ignores the
 * binding context it receives.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object PersistentFileNameProviderFactory : (NoArgSimpleBindingKodein<*>) -> DefaultPersistentFileNameProvider {
    /**
     * Each invocation constructs a fresh provider.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): DefaultPersistentFileNameProvider =
        DefaultPersistentFileNameProvider(".tide")
}
