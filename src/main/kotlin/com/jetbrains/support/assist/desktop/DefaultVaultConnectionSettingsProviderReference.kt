package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider

import org.kodein.di.TypeReference

/**
 * [DefaultVaultConnectionSettingsProvider] instance.
 */
class DefaultVaultConnectionSettingsProviderReference :
    TypeReference<DefaultVaultConnectionSettingsProvider>()
