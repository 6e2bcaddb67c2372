/*
 * Provides an OK/Cancel dialog that pairs a wrapping label, bound to the dialog pane's content
 * text, with a growing text area prefilled with the default value. The constructor sets the grow
 * constraints and buttons, lays out the grid once, and lays it out again whenever the content text
 * changes. OK returns the text area's text, while any other button, or no button, returns null.
 */
package com.jetbrains.fx.scene.control

import javafx.application.Platform
import javafx.beans.InvalidationListener
import javafx.geometry.Pos
import javafx.scene.control.ButtonBar
import javafx.scene.control.ButtonType
import javafx.scene.control.Dialog
import javafx.scene.control.Label
import javafx.scene.control.TextArea
import javafx.scene.layout.GridPane
import javafx.scene.layout.Priority
import javafx.scene.layout.Region

class MultiLineTextInputDialog(private val defaultValue: String = "") : Dialog<String>() {
    private val grid = GridPane().apply {
        hgap = 10.0
        maxWidth = Double.MAX_VALUE
        alignment = Pos.CENTER_LEFT
    }

    private val label = Label(this.dialogPane.contentText).apply {
        maxWidth = Double.MAX_VALUE
        maxHeight = Double.MAX_VALUE
        this.styleClass.add("content")
        this.wrapText = true
        this.prefWidth = 360.0
        this.prefWidth = Region.USE_COMPUTED_SIZE
        this.textProperty().bind(this@MultiLineTextInputDialog.dialogPane.contentTextProperty())
    }

    internal val editor = TextArea(defaultValue).apply {
        maxWidth = Double.MAX_VALUE
    }

    /**
     * Clears the grid and re-adds both controls, so repeated calls never add duplicates, then
     * installs the grid as the pane's content.
     */
    private fun updateGrid() {
        grid.children.clear()

        grid.add(label, 0, 0)
        grid.add(editor, 1, 0)
        dialogPane.content = grid

        // Focus is requested later through runLater, so it runs after the content swap instead of
        // during it.
        Platform.runLater { editor.requestFocus() }
    }

    init {
        GridPane.setHgrow(editor, Priority.ALWAYS)
        GridPane.setVgrow(editor, Priority.ALWAYS)
        GridPane.setFillWidth(editor, true)
        GridPane.setFillHeight(editor, true)
        dialogPane.contentTextProperty().addListener(InvalidationListener { updateGrid() })
        dialogPane.styleClass.add("text-input-dialog")
        dialogPane.buttonTypes.addAll(ButtonType.OK, ButtonType.CANCEL)
        updateGrid()
        setResultConverter { dialogButton ->
            when(dialogButton?.buttonData) {
                ButtonBar.ButtonData.OK_DONE -> editor.text
                else -> null
            }
        }
    }
}
