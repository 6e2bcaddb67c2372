/*
 * Extension helpers for JavaFX nodes and TornadoFX components: two show or hide a node together
 * with its managed flag, so a hidden node gives up its layout space, and one fetches a typed
 * element from the FXML namespace.
 */
@file:JvmName("ViewKt")

package com.jetbrains.assist.desktop.views

import javafx.beans.value.ObservableValue
import javafx.scene.Node

import tornadofx.UIComponent
import tornadofx.cleanBind
import tornadofx.visibleWhen

fun Node.showWhile(expression: ObservableValue<Boolean>) {
    visibleWhen(expression)
    managedProperty().cleanBind(expression)
}


fun Node.showIf(expression: Boolean) {
    isVisible = expression
    isManaged = expression
}

/**
 * Return the element with the given fxid from [fxmlLoader] namespace.
 */
@Suppress("UNCHECKED_CAST")
inline  fun <reified T : Any> UIComponent.element(fxid: String, init: T.() -> Unit = {}): T {
    // A missing id and an id mapped to null both end here with ElementNotFoundException.
    val element = fxmlLoader.namespace.getOrDefault(fxid, null) ?: throw ElementNotFoundException("Failed to find element with id: '$fxid' at '${fxmlLoader.location}'")
    // The reified type allows this runtime check, so init runs only on an element of the expected
    // type.
    if (element is T) {
        element.init()
        return element
    } else {
        throw TypeNotMatchException("The type of the element with id '$fxid' doesn't match with expected type '${T::class.qualifiedName}'.")

    }

}
