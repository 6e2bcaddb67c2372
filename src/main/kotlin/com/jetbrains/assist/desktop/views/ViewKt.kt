/*
 * Extension helpers that show or hide nodes together with their layout space, and look up FXML
 * elements by fx:id with a type check.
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
  // Managed follows visibility, so a hidden node also frees its layout space.
  managedProperty().cleanBind(expression)
}

fun Node.showIf(expression: Boolean) {
  isVisible = expression
  isManaged = expression
}

inline fun <reified T> UIComponent.element(fxid: String, init: T.() -> Unit = {}): T {
  @Suppress("deprecation")
  val element = fxmlLoader.namespace.getOrDefault(fxid, null)
  if (element != null) {
    // Because T is reified, the type is checked at runtime, and init runs only on an element that
    // matches.
    if (element is T) {
      element.init()
      return element
    } else {
      throw TypeNotMatchException("The type of the element with id '$fxid' doesn't match with expected type '${T::class.qualifiedName}'.")
    }
  } else {
    throw ElementNotFoundException("Failed to find element with id: '$fxid' at '${this.fxmlLoader.location}'")
  }
}
