/*
 * Supplies a TestAssistFileSystemXmlPreferencesFactory to a Kodein no-argument binding through a
 * function object that is private to this file.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein

private object ContainerModulesSingletonFactory1 : (NoArgSimpleBindingKodein<*>) -> TestAssistFileSystemXmlPreferencesFactory {
    /**
     * Never reads the binding context, and each call constructs a new instance.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): TestAssistFileSystemXmlPreferencesFactory = TestAssistFileSystemXmlPreferencesFactory()
}
