/*
 * Sets the window icons from classpath PNG resources named by the configured icon file name. On
 * macOS the base image becomes the Dock icon through Taskbar and the stage gets no icons.
 * Elsewhere the stage gets the base image, if present, plus every sized variant that exists.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.test.assist.desktop.Application
import com.jetbrains.util.Environment
import java.awt.Taskbar
import javafx.scene.image.Image
import javafx.stage.Stage
import javax.imageio.ImageIO

class StageIconsSetter(
    private val configuration: ApplicationConfiguration
) {
    fun setIcons(stage: Stage) {
        val iconFileName = configuration.iconFileName

        val defaultIconStream = Application::class.java.getResourceAsStream("/$iconFileName.png")
        val defaultIcon = Application::class.java.getResource("/$iconFileName.png")

        if (Environment.isMacOsX()) {
            // The stream is not needed on macOS, so it is closed; the image is read from the
            // resource URL instead.
            defaultIconStream?.close()
            Taskbar.getTaskbar().iconImage = ImageIO.read(defaultIcon)
        } else {
            when (defaultIconStream == null) {
                true -> Unit
                false -> defaultIconStream.use { stage.icons.add(Image(it)) }
            }

            val sizes = arrayListOf(8, 12, 16, 24, 32, 48, 64, 96, 128, 192, 256, 384, 512)

            for (size in sizes) {
                // Sizes are zero-padded to three digits, so size 8 looks for "<name>-008.png";
                // missing sizes are skipped.
                val sizeString = String.format("%03d", size)
                Application::class.java.getResourceAsStream("/$iconFileName-$sizeString.png")?.use {
                    stage.icons.add(Image(it))
                }
            }
        }
    }
}
