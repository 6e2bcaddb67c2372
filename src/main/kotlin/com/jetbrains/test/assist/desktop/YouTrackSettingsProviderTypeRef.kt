/*
 * Kodein type token that fixes YouTrackSettingsProvider as its generic superclass argument,
 * readable at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.youtrack.client.YouTrackSettingsProvider
import org.kodein.di.TypeReference

internal class YouTrackSettingsProviderTypeRef : TypeReference<YouTrackSettingsProvider>()
