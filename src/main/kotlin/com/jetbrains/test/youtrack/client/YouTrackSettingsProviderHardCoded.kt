/*
 * Supplies fixed YouTrack connection settings through constructor defaults, overridable per
 * instance.
 */
package com.jetbrains.test.youtrack.client

class YouTrackSettingsProviderHardCoded(
    override val url: String = "https://tracker.example/youtrack",
    override val token: String = "<YOUTRACK_TOKEN>"
) : YouTrackSettingsProvider
