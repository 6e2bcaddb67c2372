/*
 * Subclasses Kodein's TypeReference so the DefaultVaultConnectionSettingsProvider type argument
 * survives erasure and can key Kodein bindings and lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider
import org.kodein.di.TypeReference

class DefaultVaultConnectionSettingsProviderType : TypeReference<DefaultVaultConnectionSettingsProvider>()
