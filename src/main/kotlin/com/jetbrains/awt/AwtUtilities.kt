package com.jetbrains.awt

import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.Toolkit

object AwtUtilities {
    /**
     * Size runs from the origin to the furthest right and bottom edges, so screens left of or
     * above the origin add nothing.
     */
    fun getScreenSize(): Dimension {
        val legacyScreenSize = Toolkit.getDefaultToolkit().screenSize
        val screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
        val deviceBounds = screenDevices.map { it.defaultConfiguration }.map { it.bounds }
        // Far right and bottom edges over all devices; falls back to the toolkit size when there are none
        val screenWidth = deviceBounds.map { it.run { x + width } }.maxOrNull() ?: legacyScreenSize.width
        val screenHeight = deviceBounds.map { it.run { y + height } }.maxOrNull() ?: legacyScreenSize.height
        return Dimension(screenWidth, screenHeight)
    }
}
