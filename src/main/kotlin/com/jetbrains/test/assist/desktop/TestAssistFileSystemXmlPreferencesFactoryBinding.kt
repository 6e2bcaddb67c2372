/*
 * Supplies a Kodein binding that creates the file-system XML preferences factory.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object TestAssistFileSystemXmlPreferencesFactoryBinding : (NoArgSimpleBindingKodein<*>) -> TestAssistFileSystemXmlPreferencesFactory {
    /**
     * The binding context goes unused because the factory takes no dependencies, and every call
     * returns a fresh instance.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): TestAssistFileSystemXmlPreferencesFactory = TestAssistFileSystemXmlPreferencesFactory()
}
