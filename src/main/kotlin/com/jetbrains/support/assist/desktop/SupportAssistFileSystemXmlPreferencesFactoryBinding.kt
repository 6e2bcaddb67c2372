/*
 * Provides a new SupportAssistFileSystemXmlPreferencesFactory on each invocation, built with no
 * arguments and without any lookups from the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.preferences.SupportAssistFileSystemXmlPreferencesFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SupportAssistFileSystemXmlPreferencesFactoryBinding :
        (NoArgSimpleBindingKodein<*>) -> SupportAssistFileSystemXmlPreferencesFactory {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): SupportAssistFileSystemXmlPreferencesFactory {
        return SupportAssistFileSystemXmlPreferencesFactory()
    }
}
