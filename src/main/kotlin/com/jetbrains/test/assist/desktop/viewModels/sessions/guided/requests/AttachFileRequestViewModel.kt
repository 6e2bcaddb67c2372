/*
 * Backs an attach-file request with a Path property that starts as the empty relative path and
 * supplies the deferred response.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.AttachFileRequest

import java.nio.file.Path
import java.nio.file.Paths

import tornadofx.toProperty

class AttachFileRequestViewModel(val request: AttachFileRequest) : RequestViewModel<Path>(request) {
    override val response = Paths.get("").toProperty()
}
