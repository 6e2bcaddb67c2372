/*
 * Kodein no-argument binding function that creates a new
 * SupportAssistFileSystemXmlPreferencesFactory on every invoke.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.preferences.SupportAssistFileSystemXmlPreferencesFactory

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SupportAssistFileSystemXmlPreferencesFactoryProvider :
    (NoArgSimpleBindingKodein<*>) -> SupportAssistFileSystemXmlPreferencesFactory {
    /**
     * The binding context goes unused because the factory is constructed with no arguments.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): SupportAssistFileSystemXmlPreferencesFactory =
        SupportAssistFileSystemXmlPreferencesFactory()
}
