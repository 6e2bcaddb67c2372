/*
 * Captures YouTrackSettingsProviderImpl as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

internal class YouTrackSettingsProviderImplType : TypeReference<YouTrackSettingsProviderImpl>()
