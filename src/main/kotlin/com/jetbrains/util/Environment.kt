package com.jetbrains.util

import java.awt.GraphicsEnvironment

object Environment {
    private val osName: String = System.getProperty("os.name") ?: ""

    @get:JvmName("isWindowsValue")
    val isWindows: Boolean = osName.startsWith("Windows")

    @get:JvmName("isMacOsXValue")
    val isMacOsX: Boolean = osName.startsWith("Mac")

    /** An X11 display is there to capture (the DISPLAY variable, or the X11 graphics environment). */
    val hasX11: Boolean
        get() = !System.getenv("DISPLAY").isNullOrEmpty() ||
                (!GraphicsEnvironment.isHeadless() &&
                        GraphicsEnvironment.getLocalGraphicsEnvironment().javaClass.name == "sun.awt.X11GraphicsEnvironment")

    fun isWindows() = isWindows
    fun isMacOsX() = isMacOsX
}
