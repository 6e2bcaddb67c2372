/*
 * Holds journal data for a screenshot file: the location goes to FileEntryData as a
 * PathDescriptor, and width and height are kept here. Each secondary constructor turns its input
 * into a PathDescriptor before it reaches the primary one.
 */
package com.jetbrains.test.assist.desktop.model.capturing.screen.journaling

import com.jetbrains.test.assist.desktop.model.capturing.screen.IScreenshot
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.PathDescriptor
import com.jetbrains.test.assist.model.journaling.toPathDescriptor
import java.nio.file.Path

class ScreenshotEntryData(
    path : PathDescriptor,
    val width : Int,
    val height: Int
) : FileEntryData(path){
    /**
     * The pair holds the source path first and the file name second, then goes on through the pair
     * constructor.
     */
    constructor(sourcePath: String, fileName: String, width: Int, height: Int)
            : this(sourcePath to fileName, width, height)
    constructor(path : Path, width: Int, height: Int)
            : this(path.toPathDescriptor(), width, height)
    constructor(path : Pair<String, String>, width: Int, height: Int)
            : this(path.toPathDescriptor(), width, height)
    /**
     * Copies the screenshot's paths and size, chaining through the string and pair constructors.
     */
    constructor(screenshot : IScreenshot)
            : this(screenshot.sourcePath, screenshot.fileName, screenshot.width, screenshot.height)
}
