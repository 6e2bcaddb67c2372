/*
 * Loads the configured PNG icon from classpath resources and applies it to the window. On macOS it
 * reads the image from the resource URL and sets it as the AWT taskbar icon. On other systems it
 * adds the base image and any size variants it finds to the JavaFX stage's icon list.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.test.assist.desktop.Application
import com.jetbrains.util.Environment
import javafx.scene.image.Image
import javafx.stage.Stage

class StageIconsSetter(private val configuration: ApplicationConfiguration) {

    fun setIcons(stage: Stage) {
        val icon = configuration.iconFileName
        val iconStream = Application::class.java.getResourceAsStream("/$icon.png")
        val iconUrl = Application::class.java.getResource("/$icon.png")

        if (Environment.isMacOsX()) {
            val taskbar = java.awt.Taskbar.getTaskbar()
            val iconFullColor = javax.imageio.ImageIO.read(iconUrl)
            taskbar.iconImage = iconFullColor
            // The stream is opened before the platform check but is only read on the other branch,
            // so it is closed here unread.
            iconStream?.close()
        } else {
            if (iconStream != null) {
                stage.icons.add(iconStream.use { Image(it) })
            }

            val iconSizes = arrayListOf(8, 12, 16, 24, 32, 48, 64, 96, 128, 192, 256, 384, 512)

            for (size in iconSizes) {
                // Sizes are padded to three digits, so 8 looks up "<icon>-008.png" and 128 looks
                // up "<icon>-128.png". A size with no matching resource is skipped.
                val iconName = String.format("%03d", size)
                val iconStreamX = Application::class.java.getResourceAsStream("/$icon-$iconName.png") ?: continue
                val iconImage = iconStreamX.use { Image(it) }
                stage.icons.add(iconImage)
            }
        }
    }
}
