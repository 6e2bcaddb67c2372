/*
 * Captures SettingsService as a runtime type token so Kodein can resolve it for the connections
 * creator.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.settings.engine.SettingsService
import org.kodein.di.TypeReference

class DefaultConnectionsServiceSettingsRef : TypeReference<SettingsService>()
