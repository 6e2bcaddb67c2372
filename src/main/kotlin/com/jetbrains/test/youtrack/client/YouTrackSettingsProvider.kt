package com.jetbrains.test.youtrack.client

/**
 * Provides connections settings for YouTrack rest API
 */
interface YouTrackSettingsProvider {
    /**
     * https://host.example/youtrack
     */
    val url: String

    /**
     * Token for yt API
     */
    val token: String
}
