/*
 * Kodein type token capturing YouTrackClient so its type survives erasure at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.youtrack.client.YouTrackClient
import org.kodein.di.TypeReference

internal class YouTrackClientTypeRef : TypeReference<YouTrackClient>()
