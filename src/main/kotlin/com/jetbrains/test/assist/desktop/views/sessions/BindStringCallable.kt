/*
 * Renders an observable's current value as text, preferring a StringConverter, then a Format, then
 * the value's own toString.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import java.text.Format
import java.util.concurrent.Callable

import javafx.beans.value.ObservableValue
import javafx.util.StringConverter

class BindStringCallable<V>(private val converter: StringConverter<V>?,
                            private val property: ObservableValue<V>,
                            private val format: Format?) : Callable<String?> {

    override fun call(): String? {
        // If both a converter and a format are given, the format is ignored. If neither is given,
        // a null value yields null rather than the text "null".
        return when {
            converter != null -> converter.toString(property.value)
            format != null -> format.format(property.value)
            else -> property.value?.toString()
        }
    }
}
