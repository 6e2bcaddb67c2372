package com.jetbrains.test.assist.desktop.model.capturing.screen

/**
 * Screenshot information. IScreenshot implementation prepared to persistence
 */
interface IScreenshot {
    /**
     * path base on host machine.
     * */
    val sourcePath: String

    /**Screenshot name/file name. It can be path, base name or some other relative path, resolving by screenshot target*/
    val fileName: String

    /**
     * Copied unchanged into ScreenshotEntryData by its IScreenshot constructor.
     */
    val width: Int
    val height: Int
}
