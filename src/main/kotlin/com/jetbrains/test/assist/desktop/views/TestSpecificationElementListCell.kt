/*
 * A list cell that shows each element through draw and lets the user reorder the list by drag and
 * drop. The dragged element's id goes on the dragboard as a string. The target cell's drop handler
 * looks that id up, removes the element and reinserts it beside the target, while the cell under
 * the pointer is dimmed during the drag.
 */
package com.jetbrains.test.assist.desktop.views

import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import javafx.event.EventHandler
import javafx.geometry.Pos
import javafx.scene.control.ContentDisplay
import javafx.scene.control.ListCell
import javafx.scene.input.ClipboardContent
import javafx.scene.input.TransferMode

class TestSpecificationElementListCell : ListCell<IdentifiableTestSpecificationElementViewModel<*>>() {
    init {
        @Suppress("LeakingThis")
        contentDisplay = ContentDisplay.GRAPHIC_ONLY
        alignment = Pos.CENTER
        onDragDetected = EventHandler { event ->
            if (item == null) return@EventHandler

            val dragboard = startDragAndDrop(TransferMode.MOVE)

            val content = ClipboardContent()
            // Ids are compared by their string form, so on drop the first item whose id prints the
            // same is taken as the dragged one.
            content.putString(item.id.toString())
            dragboard.setContent(content)

            event.consume()
        }
        onDragOver = EventHandler { event ->
            if (event.gestureSource !== this && event.dragboard.hasString()) {
                event.acceptTransferModes(TransferMode.MOVE)
            }

            event.consume()
        }
        onDragEntered = EventHandler { event ->
            if (event.gestureSource !== this && event.dragboard.hasString()) {
                opacity = 0.3
            }
        }
        onDragExited = EventHandler { event ->
            if (event.gestureSource !== this && event.dragboard.hasString()) {
                opacity = 1.0
            }
        }
        onDragDropped = EventHandler { event ->
            if (item == null) return@EventHandler

            val currentItem = item

            val dragboard = event.dragboard
            var success = false

            if (dragboard.hasString()) {
                val items = listView.items

                val draggedItemIndex = items.indexOfFirst { it.id.toString() == dragboard.string }
                // Text dropped from outside the list matches no item
                if (draggedItemIndex >= 0) {
                    val draggedItem = items[draggedItemIndex]

                    val currentIndex: Int

                    items.remove(draggedItem)

                    currentIndex = items.indexOf(currentItem)

                    // draggedItemIndex is the index from before removal, so dragging down lands
                    // after the target and dragging up lands before it. With A,B,C,D, moving A
                    // onto C gives B,C,A,D, and moving D onto B gives A,D,B,C.
                    if (draggedItemIndex > currentIndex) {
                        items.add(currentIndex, draggedItem)
                    } else {
                        items.add(currentIndex + 1, draggedItem)
                    }

                    success = true
                }
            }

            event.isDropCompleted = success

            event.consume()
        }
        onDragDone = EventHandler { event ->
            event.consume()
        }
    }

    override fun updateItem(item: IdentifiableTestSpecificationElementViewModel<*>?, empty: Boolean) {
        super.updateItem(item, empty)
        // Cells are reused for other rows, so an empty or null update must clear the graphic left
        // over from a previous item.
        if (item != null && !empty) {
            text = null
            graphic = draw(item)
        } else {
            text = null
            graphic = null
        }
    }
}
