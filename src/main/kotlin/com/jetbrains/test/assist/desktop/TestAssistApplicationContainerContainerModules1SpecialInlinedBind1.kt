/*
 * Runtime Kodein type token for the PreferencesFactory binding.
 */
package com.jetbrains.test.assist.desktop

import java.util.prefs.PreferencesFactory
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind1 : TypeReference<PreferencesFactory>()
