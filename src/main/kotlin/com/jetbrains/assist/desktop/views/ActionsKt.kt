/*
 * Wires an ActionViewModel onto JavaFX controls and menu items: the caption, the behaviour while
 * unavailable, and the event handler that runs the action. Controls with an onAction property get
 * the action handler, and any other Node falls back to single mouse clicks. The observable-action
 * and double-click variants rebind the same properties.
 */
@file:JvmName("ActionsKt")

package com.jetbrains.assist.desktop.views

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.actionHandler
import com.jetbrains.assist.desktop.viewModels.doubleClickHandler
import com.jetbrains.assist.desktop.viewModels.singleClickHandler
import com.sun.javafx.menu.MenuItemBase
import com.sun.javafx.scene.control.InputField

import javafx.beans.value.ObservableValue
import javafx.event.EventTarget
import javafx.scene.Node
import javafx.scene.control.ButtonBase
import javafx.scene.control.ChoiceBox
import javafx.scene.control.ComboBoxBase
import javafx.scene.control.ContextMenu
import javafx.scene.control.Labeled
import javafx.scene.control.MenuItem
import javafx.scene.control.TextField
import tornadofx.visibleWhen

fun EventTarget.bindAction(
    action: ActionViewModel,
    whenNotAvailable: NotAvailableAction = NotAvailableAction.Hide,
    captionOverride: String = ""
) {
    // A non-empty captionOverride sets fixed text; otherwise the text follows the action title.
    // Targets that are neither Labeled nor MenuItem keep their text.
    when (this) {
        is Labeled -> {
            if (captionOverride.isNotEmpty()) {
                textProperty().set(captionOverride)
            } else {
                textProperty().bind(action.title)
            }
        }

        is MenuItem -> {
            if (captionOverride.isNotEmpty()) {
                textProperty().set(captionOverride)
            } else {
                textProperty().bind(action.title)
            }
        }
    }
    // Disable keeps the element shown but disabled while unavailable; Hide delegates to showWhile
    // for Nodes and to visibleWhen for menu items.
    when (this) {
        is Node -> {
            when (whenNotAvailable) {
                NotAvailableAction.Disable -> disableProperty().bind(action.isAvailable.not())
                NotAvailableAction.Hide -> this.showWhile(action.isAvailable)
            }
        }

        is MenuItem -> {
            when (whenNotAvailable) {
                NotAvailableAction.Disable -> disableProperty().bind(action.isAvailable.not())
                NotAvailableAction.Hide -> this.visibleWhen(action.isAvailable)
            }
        }
    }

    // Branch order matters: specific onAction types are tried before the Node fallback, so a
    // Button gets actionHandler while a plain Label, also a Node, fires through
    // singleClickHandler. Any other target, such as a Tab, throws.
    when (this) {
        is ButtonBase -> onActionProperty().bind(action.actionHandler)
        is MenuItemBase -> onActionProperty().bind(action.actionHandler)
        is MenuItem -> onActionProperty().bind(action.actionHandler)
        is TextField -> onActionProperty().bind(action.actionHandler)
        is InputField -> onActionProperty().bind(action.actionHandler)
        is ChoiceBox<*> -> onActionProperty().bind(action.actionHandler)
        is ComboBoxBase<*> -> onActionProperty().bind(action.actionHandler)
        is ContextMenu -> onActionProperty().bind(action.actionHandler)
        is Node -> onMouseClickedProperty().bind(action.singleClickHandler)

        else -> throw UnsupportedOperationException("Failed to bind action '${action.title.value}' to '$this'. " +
            "No action property found.")
    }
}

/**
 * Binds the current action if present and rebinds on every later non-null value, using the default
 * Hide and no caption override; a null value leaves the previous binding in place.
 */
fun EventTarget.bindAction(actionProperty: ObservableValue<ActionViewModel>) {
    actionProperty.value?.let { action ->
        bindAction(action)
    }
    actionProperty.addListener { _, _, action ->
        if (action != null) {
            bindAction(action)
        }
    }
}

/**
 * Binding replaces any earlier onMouseClicked binding, such as the single-click one from
 * bindAction, so call this after it.
 */
fun Node.bindDoubleClickAction(action: ActionViewModel) {
    onMouseClickedProperty().bind(action.doubleClickHandler)
}
