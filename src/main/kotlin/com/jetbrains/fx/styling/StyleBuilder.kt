package com.jetbrains.fx.styling

import javafx.css.Styleable

/**
 * Helps building styleClass for a styleable [javafx.scene.Node]
 * Example:
 * ```kotlin
 * textarea {
 *   styles {
 *     +"fx-title-text"
 *   }
 * }
 * ```
 */
class StyleBuilder(private val styleable: Styleable) {
    /**
     * Add a style class to a style list
     */
    operator fun String.unaryPlus() {
        // Appends without checking, so adding one class twice stores it twice.
        styleable.styleClass.add(this)
    }
}
