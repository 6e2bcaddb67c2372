/*
 * Base journal entry for an attached file, identified by a PathDescriptor and carrying a reactive
 * enabled flag that starts as true.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.processing.journaling.JournalEntryData
import java.nio.file.Path

open class FileEntryData(val path: PathDescriptor) : JournalEntryData() {
    constructor(sourcePath: String, fileName: String) : this(sourcePath to fileName)
    constructor(path: Path) : this(path.toPathDescriptor())
    constructor(path: Pair<String, String>) : this(path.toPathDescriptor())

    val isEnabled: IProperty<Boolean> = reactive(true)

    /**
     * Uses the runtime class, so subclasses print as e.g. ScreencastEntryData("/tmp/rec.mp4").
     */
    override fun toString() = "${javaClass.simpleName}(\"$path\")"
}
