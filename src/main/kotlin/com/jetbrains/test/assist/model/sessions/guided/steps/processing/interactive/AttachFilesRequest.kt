/*
 * Request for the user to pick several files, answered with an array of Path values.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

import java.io.File
import java.nio.file.Path

interface AttachFilesRequest : UserInteractionRequestWithDeferredCustomizedResponse<Array<Path>> {
    val initialDirectory: File?
}
