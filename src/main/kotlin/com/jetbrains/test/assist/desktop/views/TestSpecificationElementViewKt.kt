/*
 * Builds the JavaFX content for one test-specification cell with TornadoFX builders. It returns a
 * BorderPane with an optional scaled icon on the left. Its center holds a column with two rows:
 * issue hyperlinks followed by the item's text, then a row of tag labels.
 */
package com.jetbrains.test.assist.desktop.views

import com.jetbrains.fx.styling.styles
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import java.awt.image.BufferedImage
import javafx.embed.swing.SwingFXUtils
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.geometry.Pos
import javafx.scene.control.Cell
import javafx.scene.image.WritableImage
import javafx.scene.layout.BorderPane
import tornadofx.borderpane
import tornadofx.borderpaneConstraints
import tornadofx.c
import tornadofx.center
import tornadofx.hbox
import tornadofx.hyperlink
import tornadofx.imageview
import tornadofx.label
import tornadofx.left
import tornadofx.vbox

/**
 * Icons are resampled to this many pixels and shown in a box of the same width and height; 20.0
 * becomes 20 for the resample call.
 */
private const val IMAGE_SUBSAMPLE_SIZE = 20.0

private fun BufferedImage.toFxImage(): WritableImage = SwingFXUtils.toFXImage(this, null)

fun <TCell : Cell<IdentifiableTestSpecificationElementViewModel<*>>> TCell.draw(
    item: IdentifiableTestSpecificationElementViewModel<*>
): BorderPane = borderpane {
    left {
        // Items without an icon leave the left region empty.
        if (item.hasIcon) {
            imageview {
                // With the ratio preserved, a non-square icon fits inside the 20 by 20 box, its
                // longer side scaled to 20.
                isPreserveRatio = true
                isSmooth = true
                fitWidth = IMAGE_SUBSAMPLE_SIZE
                fitHeight = IMAGE_SUBSAMPLE_SIZE
                borderpaneConstraints {
                    alignment = Pos.CENTER_LEFT
                }
                // A null result from iconResampled leaves the image view with no image instead of
                // failing.
                image = item.iconResampled(IMAGE_SUBSAMPLE_SIZE.toInt())?.toFxImage()
            }
        }
    }
    center {
        vbox(4) {
            hbox(0, Pos.CENTER_LEFT) {
                // Issue links come first on the line, then the item's text, all in one row with no
                // spacing.
                for (issue in item.issues) {
                    hyperlink(issue) {
                        styles {
                            +"p"
                        }
                        // Clicking only prints the issue address to standard output.
                        onAction = EventHandler<ActionEvent> {
                            val url = "https://issues.example/issue/$issue"
                            println(url)
                        }
                    }
                }
                label(item.toString()) {
                    styles {
                        +"p"
                    }
                }
            }
            // Tags go on a second row, each prefixed with # and drawn in blue, 4 pixels apart.
            hbox(4, Pos.CENTER_LEFT) {
                for (tag in item.tags) {
                    label("#$tag") {
                        styles {
                            +"p-small"
                        }
                        textFill = c("blue")
                    }
                }
            }
            // Left-centers the text column within the center region of the BorderPane.
            borderpaneConstraints {
                alignment = Pos.CENTER_LEFT
            }
        }
    }
}
