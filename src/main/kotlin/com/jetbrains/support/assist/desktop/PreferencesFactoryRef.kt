/*
 * Kodein type token capturing the standard java.util.prefs PreferencesFactory interface type.
 */
package com.jetbrains.support.assist.desktop

import java.util.prefs.PreferencesFactory

import org.kodein.di.TypeReference

class PreferencesFactoryRef: TypeReference<PreferencesFactory>()
