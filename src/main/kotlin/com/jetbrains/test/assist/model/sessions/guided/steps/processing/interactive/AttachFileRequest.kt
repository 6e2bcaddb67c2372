/*
 * Request for the user to pick one file, answered with a Path; both starting points may be null.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

import java.io.File
import java.nio.file.Path

interface AttachFileRequest : UserInteractionRequestWithDeferredCustomizedResponse<Path> {
    val initialDirectory: File?
    val initialValue: File?
}
