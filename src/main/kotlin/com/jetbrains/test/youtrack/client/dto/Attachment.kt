package com.jetbrains.test.youtrack.client.dto

/**
 * YT attachment
 */
data class Attachment(val name: String, val base64Content: String)
