/*
 * Whole-screen region at origin 0,0, whose width and height are re-read from the screen size on
 * each access.
 */
package com.jetbrains.assist.desktop.model.capturing

import com.jetbrains.awt.AwtUtilities

object FullScreen: Geometry() {
    override val x: Int = 0
    override val y: Int = 0

    override val width: Int get() = AwtUtilities.getScreenSize().width
    override val height: Int get() = AwtUtilities.getScreenSize().height
}
