/*
 * Computes a screen size that covers every attached display, and falls back to the toolkit's
 * primary screen size when no devices are found.
 */
package com.jetbrains.awt

import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.Toolkit

object AwtUtilities {

    fun getScreenSize(): Dimension {
        val legacyScreenSize = Toolkit.getDefaultToolkit().screenSize

        val screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
        val deviceBounds = screenDevices.map { it.defaultConfiguration }.map { it.bounds }
        // The farthest right edge wins: two screens at x=0 and x=1920, each 1920 wide, give 3840.
        // An empty device list makes max() null, which triggers the fallback.
        val screenWidth = deviceBounds.map { it.x + it.width }.max() ?: legacyScreenSize.width
        val screenHeight = deviceBounds.map { it.y + it.height }.max() ?: legacyScreenSize.height

        return Dimension(screenWidth, screenHeight)
    }
}
