/*
 * Captures DefaultVaultConnectionSettingsProvider as a runtime type token, letting Kodein key a
 * binding or lookup by it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider

import org.kodein.di.TypeReference

internal class DefaultVaultConnectionSettingsProviderType : TypeReference<DefaultVaultConnectionSettingsProvider>()
