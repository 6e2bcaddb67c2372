/*
 * Builds the visual row for one guided-test playlist item inside a list cell, as a function object
 * that fills a given BorderPane. The left holds a play or pause icon, the centre holds the item
 * name, and the right holds run and go-to buttons plus a status icon. The bottom shows step
 * progress or the step count. The name, the left icon and the bottom text are read once when the
 * layout runs, while the buttons and status icon stay bound to the item's reactive values.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.fx.reactive.transformOptional
import com.jetbrains.fx.styling.styles
import com.jetbrains.reactive.hasValueProperty
import com.jetbrains.reactive.toBooleanJavaFxValue
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistItemViewModel
import javafx.scene.image.Image
import javafx.geometry.Pos
import javafx.scene.layout.BorderPane
import tornadofx.borderpaneConstraints
import tornadofx.bottom
import tornadofx.center
import tornadofx.hbox
import tornadofx.imageview
import tornadofx.label
import tornadofx.left
import tornadofx.minus
import tornadofx.right
import tornadofx.visibleWhen

internal class PlaylistListViewCellItemLayout(
    private val cell: PlaylistListViewCell,
    private val item: GuidedTestsSessionPlaylistItemViewModel
) : ((BorderPane) -> Unit) {
    override fun invoke(borderpane: BorderPane) {
        // Binding rather than setting keeps the row tracking list resizes, e.g. a 400-wide list
        // gives a 364-wide row.
        borderpane.maxWidthProperty().apply { bind(cell.listView.widthProperty() - 36) }
        borderpane.prefWidthProperty().apply { bind(cell.listView.widthProperty() - 36) }
        borderpane.styles {
            +"borderless"
            +"transparent"
        }

        borderpane.left {
            // The last-focused check wins over running, so a focused running item still shows
            // Play; if neither case holds, no image view is added at all.
            val playPauseIconUrl = when {
                item.isLastFocused() -> IconViewModel.Play.url
                item.isRunning.value -> IconViewModel.Pause.url
                else -> null
            }

            playPauseIconUrl?.let { imageview(it) {
                borderpaneConstraints { alignment = Pos.CENTER_LEFT }
                styles { +"icon_image" }
                isPickOnBounds = true
                isPreserveRatio = true
            } }
        }
        borderpane.center {
            label(item.name.value) {
                borderpaneConstraints { alignment = Pos.CENTER_LEFT }
                styles {
                    +"p"
                    +"side-padding"
                }
            }
        }
        borderpane.right {
            hbox(2) {
                borderpaneConstraints { alignment = Pos.CENTER_RIGHT }
                alignment = Pos.CENTER_RIGHT

                iconButton(IconViewModel.Play, "Run test") {
                    bindAction(item.startTestAction, NotAvailableAction.Hide)
                }
                iconButton(IconViewModel.Forward, "Go to test") {
                    bindAction(item.switchToAction, NotAvailableAction.Hide)
                }

                // The status icon is visible only while the execution status holds a value, and
                // its image follows the status's icon path, staying empty when the status has no
                // path.
                imageview {
                    styles { +"icon_image" }
                    isPickOnBounds = true
                    isPreserveRatio = true
                    visibleWhen(item.executionStatus.hasValueProperty.toBooleanJavaFxValue())

                    imageProperty().bind(item.executionStatus.toJavaFxValue().transformOptional { status ->
                        status?.iconPath?.let { Image(it) }
                    })
                }
            }
        }
        borderpane.bottom {
            label {
                styles {
                    +"p-small"
                    +"side-padding"
                    +"gray-text"
                }

                // While running, this shows progress such as "3/10"; otherwise it shows the count
                // with singular wording only for one, e.g. 0 gives "0 steps", 1 gives "1 step" and
                // 5 gives "5 steps".
                text = if (item.isRunning.value) {
                    "${item.currentStepIndex.value}/${item.stepsCount}"
                }
                else {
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
