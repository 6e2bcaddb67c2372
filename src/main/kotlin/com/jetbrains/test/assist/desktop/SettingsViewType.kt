/*
 * Captures SettingsView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.settings.SettingsView

import org.kodein.di.TypeReference

private class SettingsViewType : TypeReference<SettingsView>()
