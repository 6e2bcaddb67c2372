/*
 * Renders one list entry for a test specification element as a BorderPane, with an optional icon
 * on the left scaled into a 20-unit square. The centre holds a column with two rows: the issue
 * hyperlinks followed by the item's text, then the tag labels. Each call builds a fresh node tree
 * from the item's current properties.
 */
package com.jetbrains.test.assist.desktop.views

import com.jetbrains.fx.styling.styles
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import java.awt.image.BufferedImage
import javafx.embed.swing.SwingFXUtils
import javafx.event.EventHandler
import javafx.geometry.Pos
import javafx.scene.control.Cell
import javafx.scene.image.WritableImage
import javafx.scene.layout.BorderPane
import tornadofx.*

private const val IMAGE_SUBSAMPLE_SIZE = 20.0

/**
 * Passing null makes SwingFXUtils allocate a new WritableImage sized to the source image.
 */
private fun BufferedImage.toFxImage(): WritableImage {
    return SwingFXUtils.toFXImage(this, null)
}

fun <TCell : Cell<IdentifiableTestSpecificationElementViewModel<*>>> TCell.draw(
    item: IdentifiableTestSpecificationElementViewModel<*>,
): BorderPane = borderpane {
    left {
        if (item.hasIcon) imageview {
            isPreserveRatio = true
            isSmooth = true

            // With the ratio preserved, both limits act as a bounding box, so a 40 by 20 icon
            // shows at 20 by 10.
            fitWidth = IMAGE_SUBSAMPLE_SIZE
            fitHeight = IMAGE_SUBSAMPLE_SIZE

            borderpaneConstraints {
                alignment = Pos.CENTER_LEFT
            }

            // The view model is asked for a copy resampled to 20 pixels; a null result leaves the
            // image view in place but empty.
            val thumbnail = item.iconResampled(IMAGE_SUBSAMPLE_SIZE.toInt())
            image = thumbnail?.toFxImage()
        }
    }

    center {
        vbox(spacing = 4) {
            hbox(spacing = 0, alignment = Pos.CENTER_LEFT) {
                item.issues.forEach { issue ->
                    hyperlink(issue) {
                        styles { +"p" }
                        onAction = EventHandler {
                            println("https://tracker.example/issue/$issue")
                        }
                    }
                }
                label(item.toString()) {
                    styles { +"p" }
                }
            }

            hbox(spacing = 4, alignment = Pos.CENTER_LEFT) {
                item.tags.forEach { tag ->
                    label("#$tag") {
                        styles { +"p-small" }
                        textFill = c("blue")
                    }
                }
            }

            borderpaneConstraints {
                alignment = Pos.CENTER_LEFT
            }
        }
    }
}
