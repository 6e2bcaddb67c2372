/*
 * Connects an ActionViewModel to a JavaFX control in three passes: caption, availability, then
 * invocation. Each pass matches the target's type separately, so a MenuItem, which is not a Node,
 * has its own branches. The observable overload repeats the binding whenever the action value
 * changes.
 */
package com.jetbrains.assist.desktop.views

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.getActionHandler
import com.jetbrains.assist.desktop.viewModels.getDoubleClickHandler
import com.jetbrains.assist.desktop.viewModels.getSingleClickHandler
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

fun EventTarget.bindAction(action: ActionViewModel,
                           whenNotAvailable: NotAvailableAction = NotAvailableAction.Hide,
                           captionOverride: String = "") {

    // Connect title
    when (this) {
        is Labeled -> if (captionOverride.isNotEmpty()) {
            // A non-empty override is set once and does not follow later changes to the action's
            // title.
            this.textProperty().set(captionOverride)
        } else {
            this.textProperty().bind(action.title)
        }
        is MenuItem -> if (captionOverride.isNotEmpty()) {
            this.textProperty().set(captionOverride)
        } else {
            this.textProperty().bind(action.title)
        }
    }

    // Connect enable
    when (this) {
        is Node -> when (whenNotAvailable) {
            // The control stays present but disabled while isAvailable is false.
            NotAvailableAction.Disable -> this.disableProperty().bind(action.isAvailable.not())
            NotAvailableAction.Hide -> this.showWhile(action.isAvailable)
        }

        is MenuItem -> when (whenNotAvailable) {
            NotAvailableAction.Disable -> this.disableProperty().bind(action.isAvailable.not())
            NotAvailableAction.Hide -> this.visibleWhen(action.isAvailable)
        }
    }

    // Connect invoke
    when (this) {
        is ButtonBase -> this.onActionProperty().bind(action.getActionHandler())
        is MenuItemBase -> this.onActionProperty().bind(action.getActionHandler())
        is MenuItem -> this.onActionProperty().bind(action.getActionHandler())
        is TextField -> this.onActionProperty().bind(action.getActionHandler())
        is InputField -> this.onActionProperty().bind(action.getActionHandler())
        is ChoiceBox<*> -> this.onActionProperty().bind(action.getActionHandler())
        is ComboBoxBase<*> -> this.onActionProperty().bind(action.getActionHandler())
        is ContextMenu -> this.onActionProperty().bind(action.getActionHandler())
        is Node -> this.onMouseClickedProperty().bind(action.getSingleClickHandler())
        else -> {
            // Reached only for targets that are neither a listed control type nor a Node. Any
            // other Node, such as a plain pane, gets the single-click handler instead.
            throw UnsupportedOperationException("Failed to bind action '${action.title.value}' to '$this'. No action property found.")
        }
    }
}

fun EventTarget.bindAction(actionProperty: ObservableValue<ActionViewModel>) {
    // Binds the current action at once, since the listener below fires only on later changes.
    actionProperty.value?.let {
        bindAction(it)
    }

    // Each new non-null action rebinds the same properties, replacing the earlier bindings. A
    // change to null leaves the previous action bound.
    actionProperty.addListener { _, _, newValue ->
        newValue?.let {
            bindAction(it)
        }
    }
}

fun Node.bindDoubleClickAction(action: ActionViewModel) {
    // This takes over onMouseClicked, replacing any single-click binding that bindAction made for
    // the same node.
    this.onMouseClickedProperty().bind(action.getDoubleClickHandler())
}
