/*
 * Captures YouTrackClient as a generic type token for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.youtrack.client.YouTrackClient

import org.kodein.di.TypeReference

class CreateIssueResultYouTrackClientTypeRef : TypeReference<YouTrackClient>()
