/*
 * Kodein type token for SettingsView, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.settings.SettingsView

class SettingsViewTypeRef37 : org.kodein.di.TypeReference<SettingsView>()
