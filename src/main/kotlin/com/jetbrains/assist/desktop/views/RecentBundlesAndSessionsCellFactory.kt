/*
 * Renders each entry of a recent-items list as a grid with an icon on the left, the item's name
 * and location in the middle, and a remove button on the right. The list view calls updateItem
 * whenever a cell gets a new item or is emptied, and each call rebuilds the whole graphic from the
 * item's concrete view-model type. The shared MainSceneViewModel is used only by the remove
 * button, which asks it to drop the item that the cell was showing.
 */
package com.jetbrains.assist.desktop.views

import com.jetbrains.fx.scene.grid
import com.jetbrains.fx.scene.x
import com.jetbrains.fx.styling.styles
import com.jetbrains.test.assist.desktop.viewModels.BundleRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.LocalRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.RecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.RemoteRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.SessionReportRecentItemViewModel
import javafx.geometry.Pos
import javafx.scene.control.ListCell
import javafx.scene.layout.Priority
import tornadofx.button
import tornadofx.imageview
import tornadofx.label
import tornadofx.minus
import tornadofx.tooltip

class RecentBundlesAndSessionsCellFactory(private val viewModel: MainSceneViewModel) : ListCell<RecentItemViewModel<*>>() {

    /**
     * The super call must come first so that the cell's own item and empty state are updated
     * before the graphic is rebuilt.
     */
    override fun updateItem(item: RecentItemViewModel<*>?, empty: Boolean) {
        super.updateItem(item, empty)
        // Cells are reused for other rows, so an empty or null cell must clear its text, graphic
        // and tooltip, or it would keep showing the last item it held.
        if (item == null || empty)
        {
            text = null
            graphic = null
            tooltip = null
        } else {
            graphic = grid(3, 3) {

                // Binding, rather than setting once, keeps the grid 40 pixels narrower than the
                // list as the window resizes, so a 500-pixel list gives a 460-pixel row.
                prefWidthProperty().bind(listView.widthProperty() - 40)
                // Only the middle column takes extra width, so long names or paths widen the text
                // area while the icon and button stay at their natural size.
                columnConstraints[0].hgrow = Priority.NEVER
                columnConstraints[1].hgrow = Priority.SOMETIMES
                columnConstraints[1].isFillWidth = true
                columnConstraints[2].hgrow = Priority.NEVER


                // Local items show their absolute path, and every other kind shows its uniqueId;
                // the same choice fills the path label below.
                tooltip = tooltip {
                    text = when (item) {
                        is LocalRecentItemViewModel ->item.absolutePath.toString()
                        else ->item.uniqueId
                    }
                    styles {
                        +"side-padding"
                    }
                }

                // Icon column, spanning the name and path rows
                (0 x 0..2) {

                    // Items of any other concrete type get no icon, which leaves this column
                    // empty.
                    when (item) {
                        is BundleRecentItemViewModel -> {
                            imageview("/Bundle.png") {
                                fitHeight = 20.0
                                fitWidth = 20.0
                            }

                        }

                        is SessionReportRecentItemViewModel -> {
                            // The incomplete-session icon is chosen whenever isCompleted is false.
                            if (item.isCompleted) {
                                imageview("/Session.png") {
                                    fitHeight = 20.0
                                    fitWidth = 20.0
                                }
                            }
                            else if (!item.isCompleted)
                            {
                                imageview("/Session-incomplete.png") {
                                    fitHeight = 20.0
                                    fitWidth = 20.0
                                }
                            }
                        }

                        is RemoteRecentItemViewModel -> {
                            imageview("/Remote-TestRail.png") {
                                fitHeight = 20.0
                                fitWidth = 20.0
                            }
                        }
                    }
                }

                (1 x 0) {
                    label(item.name) {
                        styles {
                            +"h1"
                            +"side-padding"
                        }
                    }
                }

                (1 x 1) {
                    label {

                        text = when (item) {
                            is LocalRecentItemViewModel -> item.absolutePath.toString()
                            else -> item.uniqueId
                        }
                        styles {
                            +"quote"
                            +"side-padding"
                        }

                    }
                }

                (2 x 0..2) {
                    button("X") {
                        styles {
                            +"icon_button"
                        }
                        alignment = Pos.CENTER
                        // The handler keeps the item that was bound when this graphic was built,
                        // and each later updateItem call builds a new button.
                        setOnAction {
                            viewModel.removeRecentItem(item)
                        }
                    }
                }
                (1 x 3) {
                    // This fourth row is filled only for session reports whose publicationInfo is
                    // not null, and it shows that info's result text.
                    when (item) {
                        is SessionReportRecentItemViewModel -> {
                            val publicationInfo = item.publicationInfo
                            if (publicationInfo != null) {
                                label(publicationInfo.result) {
                                    styles {
                                        +"quote"
                                        +"side-padding"
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
