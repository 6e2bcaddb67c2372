/*
 * Renders each guided-test playlist item as a list row: a state icon on the left, the name in the
 * center, run and go-to buttons plus a status image on the right, and a step count below.
 * iconButton builds the shared button shape that the cell uses twice. The cell rebuilds its whole
 * graphic on every updateItem call.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.fx.styling.styles

import javafx.event.EventTarget
import javafx.scene.control.Button

import tornadofx.button
import tornadofx.imageview
import tornadofx.tooltip

import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.fx.reactive.transformOptional
import com.jetbrains.reactive.hasValueProperty
import com.jetbrains.reactive.toBooleanJavaFxValue
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistItemViewModel
import javafx.geometry.Pos
import javafx.scene.control.ListCell
import javafx.scene.image.Image
import tornadofx.borderpaneConstraints
import tornadofx.bottom
import tornadofx.borderpane
import tornadofx.center
import tornadofx.hbox
import tornadofx.label
import tornadofx.left
import tornadofx.minus
import tornadofx.right
import tornadofx.visibleWhen

/**
 * Builds a styled button that shows the icon's image and the tooltip text. op runs last, so caller
 * settings such as action bindings are applied on top of these defaults. Pick-on-bounds lets a
 * click anywhere in the image's box hit it.
 */
fun EventTarget.iconButton(
    icon:        IconViewModel,
    tooltip:     String,
    op: Button.() -> Unit = { }
) =
    button {
        styles { +"icon_button" }
        imageview(icon.url) {
            styles { +"icon_image" }
            isPickOnBounds   = true
            isPreserveRatio  = true
        }
        tooltip(tooltip)
        op(this)
    }

class PlaylistListViewCell : ListCell<GuidedTestsSessionPlaylistItemViewModel>() {
    override fun updateItem(item: GuidedTestsSessionPlaylistItemViewModel?, empty: Boolean) {
        super.updateItem(item, empty)
        // Cells are reused across rows, so an empty or null item must clear both text and graphic,
        // or the previous row would stay visible.
        if (empty || item == null) {
            text = null
            graphic = null
        } else {
            // All content lives in the graphic, so the plain text stays empty.
            text = null
            graphic = borderpane {
                // The width follows the list view minus 36, so a 400-wide list gives a 364-wide
                // row, and the bindings update as the list resizes.
                maxWidthProperty().bind(listView.widthProperty().minus(36))
                prefWidthProperty().bind(listView.widthProperty().minus(36))
                styles { +"borderless"; +"transparent" }
                left {
                    // Last-focused wins over running: a focused running item shows Play, an
                    // unfocused running one shows Pause, and anything else shows no icon. These
                    // values are read once, so the icon changes only when the cell is updated
                    // again.
                    val icon = if (item.isLastFocused()) IconViewModel.Play.url
                    else if (item.isRunning.value) IconViewModel.Pause.url
                    else null
                    if (icon != null) {
                        imageview(icon) {
                            borderpaneConstraints { alignment = Pos.CENTER_LEFT }
                            styles { +"icon_image" }
                            isPickOnBounds = true
                            isPreserveRatio = true
                        }
                    }
                }
                center {
                    label(item.name.value) {
                        borderpaneConstraints { alignment = Pos.CENTER_LEFT }
                        styles {
                            +"p"
                            +"side-padding"
                        }
                    }
                }

                right {
                    hbox(2) {
                        borderpaneConstraints { alignment = Pos.CENTER_RIGHT }
                        alignment = Pos.CENTER_RIGHT
                        iconButton(IconViewModel.Play, "Run test") {
                            bindAction(item.startTestAction, NotAvailableAction.Hide)
                        }
                        iconButton(IconViewModel.Forward, "Go to test") {
                            bindAction(item.switchToAction, NotAvailableAction.Hide)
                        }
                        imageview {
                            styles { +"icon_image" }
                            isPickOnBounds = true
                            isPreserveRatio = true
                            // Unlike the left icon, the status image is bound. It is shown only
                            // while executionStatus holds a value, and its image follows that
                            // status's iconPath, staying empty when the path is null.
                            visibleWhen(item.executionStatus.hasValueProperty.toBooleanJavaFxValue())
                            imageProperty().bind(
                                item.executionStatus.toJavaFxValue().transformOptional { status -> status?.iconPath?.let { Image(it) } }
                            )
                        }
                    }
                }

                bottom {
                    label {
                        styles {
                            +"p-small"
                            +"side-padding"
                            +"gray-text"
                        }
                        // A running item shows progress, such as 2/5 for step index 2 of 5.
                        // Otherwise it shows the total, with singular wording only for 1: 0 steps,
                        // 1 step, 3 steps.
                        text = if (item.isRunning.value) {
                            "${item.currentStepIndex.value}/${item.stepsCount}"
                        } else {
                            when (item.stepsCount) {
                                0 -> "0 steps"
                                1 -> "1 step"
                                else -> "${item.stepsCount} steps"
                            }
                        }
                    }
                }
            }
        }
    }
}
