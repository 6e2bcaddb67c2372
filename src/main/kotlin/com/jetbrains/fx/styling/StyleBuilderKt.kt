@file:JvmName("StyleBuilderKt")

package com.jetbrains.fx.styling

import javafx.css.Styleable

/**
 * Style for styling in FX
 * ```kotlin
 * div {
 *   styles {
 *     +"text-edit"
 *   }
 * }
 * ```
 */
inline fun Styleable.styles(build: StyleBuilder.() -> Unit) {
    // Builds a fresh builder per call that writes into this styleable's list.
    build(StyleBuilder(this))
}
