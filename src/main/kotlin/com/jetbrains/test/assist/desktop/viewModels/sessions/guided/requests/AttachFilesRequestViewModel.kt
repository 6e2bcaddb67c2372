package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.AttachFilesRequest
import javafx.beans.property.ObjectProperty
import javafx.beans.property.SimpleObjectProperty
import java.nio.file.Path

/**
 * A request for several files. The response starts empty; the request reads the current value only
 * when it asks for it.
 */
class AttachFilesRequestViewModel(val request: AttachFilesRequest) : RequestViewModel<Array<Path>>(request) {
    override val response: ObjectProperty<Array<Path>> = SimpleObjectProperty(emptyArray())
}
