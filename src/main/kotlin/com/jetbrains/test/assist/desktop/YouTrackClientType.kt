/*
 * Captures YouTrackClient as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.youtrack.client.YouTrackClient

import org.kodein.di.TypeReference

internal class YouTrackClientType : TypeReference<YouTrackClient>()
