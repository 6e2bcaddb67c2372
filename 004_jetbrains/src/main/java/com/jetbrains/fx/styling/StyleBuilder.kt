/*
 * Lets `+"name"` add a CSS style class to the wrapped styleable.
 */
package com.jetbrains.fx.styling

import javafx.css.Styleable

class StyleBuilder(private val styleable: Styleable) {
    operator fun String.unaryPlus() {
        styleable.styleClass.add(this)
    }
}
