package com.jetbrains.test.assist.desktop.views

import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import javafx.scene.control.ContentDisplay
import javafx.scene.control.TreeCell

/**
 * A suite or test case of the bundle explorer's tree, drawn like the cells of the selected-tests
 * list.
 */
class TestSpecificationElementTreeCell : TreeCell<IdentifiableTestSpecificationElementViewModel<*>>() {
    init {
        @Suppress("LeakingThis")
        contentDisplay = ContentDisplay.GRAPHIC_ONLY
    }

    override fun updateItem(item: IdentifiableTestSpecificationElementViewModel<*>?, empty: Boolean) {
        super.updateItem(item, empty)
        text = null
        // Cells are reused, so an empty cell drops the graphic of its previous item.
        graphic = if (item != null && !empty) draw(item) else null
    }
}
