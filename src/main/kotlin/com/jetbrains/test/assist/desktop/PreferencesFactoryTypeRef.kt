/*
 * Kodein type token for the JDK's java.util.prefs.PreferencesFactory interface, kept readable at
 * runtime.
 */
package com.jetbrains.test.assist.desktop

import java.util.prefs.PreferencesFactory
import org.kodein.di.TypeReference

internal class PreferencesFactoryTypeRef : TypeReference<PreferencesFactory>()
