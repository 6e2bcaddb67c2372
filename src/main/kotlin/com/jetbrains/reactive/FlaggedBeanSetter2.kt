/*
 * Function object that stores a value into one JavaFX property, skipping the store while its flag
 * is set.
 */
package com.jetbrains.reactive

import javafx.beans.property.Property

class FlaggedBeanSetter2(private val suppressRecursionFlag: Flag, private val bean: Property<Any?>) : (Any) -> Unit {
    override fun invoke(newValue: Any) = using(suppressRecursionFlag) {bean.value = newValue}
}
