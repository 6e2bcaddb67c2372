/*
 * Dialog that asks for multi-line text: a grid holds the content-text label in column 0 and a text
 * area in column 1. The text area starts with defaultValue and grows in both directions. The init
 * block builds both controls and then calls updateGrid, which runs again whenever the pane's
 * content text changes. OK yields the editor's text, and any other outcome yields null.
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
import javafx.util.Callback

class MultiLineTextInputDialog(private val defaultValue: String = "") : Dialog<String>() {
    private val grid: GridPane
    private val label: Label
    internal val editor: TextArea

    /**
     * Clearing first means repeated rebuilds never duplicate the two children. Focus is requested
     * through runLater so it happens after the current change rather than during it.
     */
    internal fun updateGrid() {
        grid.children.clear()
        grid.add(label, 0, 0)
        grid.add(editor, 1, 0)
        dialogPane.content = grid

        // Request focus on the editor by default.
        Platform.runLater { editor.requestFocus() }
    }

    init {
        this.grid = GridPane()
        grid.hgap = 10.0
        grid.maxWidth = Double.MAX_VALUE
        grid.alignment = Pos.CENTER_LEFT

        this.label = Label(dialogPane.contentText)
        label.maxWidth = Double.MAX_VALUE
        label.maxHeight = Double.MAX_VALUE
        label.styleClass.add("content")
        label.isWrapText = true
        label.prefWidth = 360.0
        label.prefWidth = -1.0
        label.textProperty().bind(dialogPane.contentTextProperty())

        this.editor = TextArea(defaultValue)
        editor.maxWidth = Double.MAX_VALUE
        GridPane.setHgrow(editor, Priority.ALWAYS)
        GridPane.setVgrow(editor, Priority.ALWAYS)
        GridPane.setFillWidth(editor, true)
        GridPane.setFillHeight(editor, true)

        dialogPane.contentTextProperty().addListener(InvalidationListener { updateGrid() })

        dialogPane.styleClass.add("text-input-dialog")
        dialogPane.buttonTypes.addAll(ButtonType.OK, ButtonType.CANCEL)

        updateGrid()

        // A null button, or any button whose data is not OK_DONE (such as CANCEL), maps to null.
        // OK returns the text even when it is empty.
        resultConverter = object : Callback<ButtonType, String> {
            override fun call(buttonType: ButtonType?): String? {
                return when (buttonType?.buttonData) {
                    ButtonBar.ButtonData.OK_DONE -> editor.text
                    else -> null
                }
            }
        }
    }
}
