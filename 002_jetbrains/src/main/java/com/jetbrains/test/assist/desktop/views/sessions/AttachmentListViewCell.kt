/*
 * Returns the absolute preview image path for screencast and screenshot attachments. Other
 * attachment types, and screencasts or screenshots whose preview path value is null, get an empty
 * relative path instead.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.journaling.FileAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.ScreencastFileAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.ScreenshotFileAttachmentViewModel
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Get file to preview image.
 */
fun FileAttachmentViewModel<*>.getPreviewImagePath(): Path {
    // All three branches share this fallback, so every caller gets a non-null Path even when there
    // is no preview.
    val fallback = Paths.get("")
    return when (this) {
        is ScreencastFileAttachmentViewModel -> previewImagePath.getValue()?.toAbsolutePath() ?: fallback
        is ScreenshotFileAttachmentViewModel -> previewImagePath.getValue()?.toAbsolutePath() ?: fallback
        else -> fallback
    }
}
