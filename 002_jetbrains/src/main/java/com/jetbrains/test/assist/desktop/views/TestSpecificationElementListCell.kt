/*
 * List cell that shows each test specification element as a graphic and lets the user reorder the
 * list by drag and drop. The dragged item's id travels as a string, and the target cell finds the
 * item by that id, removes it and reinserts it next to itself.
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
        contentDisplay = ContentDisplay.GRAPHIC_ONLY
        alignment = Pos.CENTER

        onDragDetected = EventHandler { event ->
            val currentItem = item ?: return@EventHandler
            // Only MOVE is offered, the same mode the drag-over handler accepts, and the payload
            // is just the item's id as a string.
            val dragBoard = startDragAndDrop(TransferMode.MOVE)
            val content = ClipboardContent()
            content.putString(currentItem.id.toString())
            dragBoard.setContent(content)

            event.consume()
        }

        onDragOver = EventHandler { event ->
            if (event.gestureSource != this && event.dragboard.hasString()) {
                // Drops onto the cell the drag started from, or drags without a string payload,
                // are not accepted.
                event.acceptTransferModes(TransferMode.MOVE)
            }

            event.consume()
        }

        onDragEntered = EventHandler { event ->
            if (event.gestureSource != this && event.dragboard.hasString()) {
                // Dims a cell that can take the drop; the exit handler restores full opacity.
                opacity = 0.3
            }
        }

        onDragExited = EventHandler { event ->
            if (event.gestureSource != this && event.dragboard.hasString()) {
                opacity = 1.0
            }
        }

        onDragDropped = EventHandler { event ->
            val currentItem = item ?: return@EventHandler
            val dragboard = event.dragboard
            var success = false
            if (dragboard.hasString()) {
                val items = listView.items
                val draggedItemId = dragboard.string

                // Takes the first item whose id string matches. If nothing matches, the index is
                // -1, which getOrNull turns into a failed drop.
                val draggedItemIndex = items.indexOfFirst { it.id.toString() == draggedItemId }
                val draggedItem = items.getOrNull(draggedItemIndex) ?: run { event.isDropCompleted = false; event.consume(); return@EventHandler }

                items.remove(draggedItem)

                // Example: in [A, B, C, D], dragging A onto C leaves [B, C, D]. C is now at index
                // 1 and A's old index 0 is not greater, so A is added at index 2, giving [B, C, A,
                // D]. Downward drags land after the target and upward drags land before it.
                val currentItemIndex = items.indexOf(currentItem)
                if (draggedItemIndex > currentItemIndex) {
                    items.add(currentItemIndex, draggedItem)
                } else {
                    items.add(currentItemIndex + 1, draggedItem)
                }

                success = true
            }
            event.isDropCompleted = success
            event.consume()
        }

        onDragDone = EventHandler { event ->
            event.consume()
        }
    }

    override fun updateItem(item: IdentifiableTestSpecificationElementViewModel<*>?, empty: Boolean) {
        // Always call super first
        super.updateItem(item, empty)

        // Early return for empty or null items
        if (item == null || empty) {
            text = null
            graphic = null
            return
        }

        text = null
        graphic = draw(item)
    }
}
