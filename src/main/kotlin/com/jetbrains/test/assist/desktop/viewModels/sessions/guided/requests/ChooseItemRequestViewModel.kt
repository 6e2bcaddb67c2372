/*
 * Backs a choose-item request with a nullable response property and exposes the request's items
 * and its custom-item flag for the view.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.ChooseItemRequest

import javafx.beans.property.ObjectProperty
import javafx.beans.property.SimpleObjectProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList

class ChooseItemRequestViewModel(request: ChooseItemRequest) : RequestViewModel<Any?>(request) {
    /**
     * Starts as null, so the deferred response is null until an item is set.
     */
    override val response: ObjectProperty<Any?> = SimpleObjectProperty<Any?>(null)

    val itemsToChoose: ObservableList<Any?> = FXCollections.observableArrayList<Any?>(request.itemsToChoose)
    val allowCustomItem: Boolean = request.allowCustomItem

}
