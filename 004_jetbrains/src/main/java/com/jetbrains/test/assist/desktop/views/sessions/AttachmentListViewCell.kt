package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.journaling.FileAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.ScreencastFileAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.ScreenshotFileAttachmentViewModel
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Attachments without a preview, or with no preview path yet, yield an empty relative path rather
 * than null.
 */
private fun FileAttachmentViewModel<*>.getPreviewImagePath(): Path = when (this) {
    is ScreencastFileAttachmentViewModel -> previewImagePath.value?.toAbsolutePath() ?: Paths.get("")
    is ScreenshotFileAttachmentViewModel -> previewImagePath.value?.toAbsolutePath() ?: Paths.get("")
    else -> Paths.get("")
}
