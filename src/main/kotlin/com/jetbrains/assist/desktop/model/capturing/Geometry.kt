/*
 * Closed set of rectangular screen regions that convert to an AWT Rectangle; toString gives, for
 * example, 800x600+10+20.
 */
package com.jetbrains.assist.desktop.model.capturing

import java.awt.Rectangle

sealed class Geometry {
    abstract val x: Int
    abstract val y: Int

    abstract val width: Int
    abstract val height: Int

    fun toRectangle() = Rectangle(x, y, width, height)

    override fun toString(): String {
        return "${width}x${height}+${x}+${y}"
    }
}
