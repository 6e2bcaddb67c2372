/*
 * Kodein type token for SettingsView, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.settings.SettingsView

class SettingsViewTypeRef40 : org.kodein.di.TypeReference<SettingsView>()
