/*
 * Journal entry for a screen recording file: it extends the plain file entry with an optional
 * preview screenshot and a flag that marks automatic capture. Every constructor ends in the
 * primary one, so the extra fields are kept the same way whatever form the path comes in.
 */
package com.jetbrains.test.assist.desktop.model.capturing.video.journaling

import com.jetbrains.test.assist.desktop.model.capturing.screen.IScreenshot
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.PathDescriptor
import com.jetbrains.test.assist.model.journaling.toPathDescriptor
import java.nio.file.Path

/**
 * Both extras default to none and false, so a caller with only a path still gets a valid entry.
 */
open class ScreencastEntryData(
    path: PathDescriptor,
    val preview: IScreenshot? = null,
    val isCapturedAutomatically: Boolean = false,
) : FileEntryData(path) {
    /**
     * Pairs the two strings as (sourcePath, fileName) and forwards to the Pair constructor, e.g.
     * ("/tmp/rec.mp4", "rec.mp4").
     */
    constructor(
        sourcePath: String,
        fileName: String,
        preview: IScreenshot? = null,
        isCapturedAutomatically: Boolean = false,
    ) : this(sourcePath to fileName, preview, isCapturedAutomatically)

    /**
     * Here the file name is not given but derived from the Path by PathDescriptor.
     */
    constructor(
        path: Path,
        preview: IScreenshot? = null,
        isCapturedAutomatically: Boolean = false,
    ) : this(path.toPathDescriptor(), preview, isCapturedAutomatically)

    constructor(
        path: Pair<String, String>,
        preview: IScreenshot? = null,
        isCapturedAutomatically: Boolean = false,
    ) : this(path.toPathDescriptor(), preview, isCapturedAutomatically)
}
