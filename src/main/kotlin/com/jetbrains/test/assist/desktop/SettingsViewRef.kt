package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.settings.SettingsView

import org.kodein.di.TypeReference

/**
 * Kodein type token for SettingsView, the type a factory lookup returns.
 */
class SettingsViewRef : TypeReference<SettingsView>()
