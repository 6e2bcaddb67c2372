/*
 * Turns a reactive property holding a pending user interaction request into a JavaFX action view
 * model, and maps each Answer to a button label. The action is enabled only while the given
 * constraint holds and a request is present. Each new request value replaces the title and the
 * handler that submits its response.
 */
@file:JvmName("ActionsKt")

package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.Answer
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.UserInteractionRequestWithPredefinedResponse
import javafx.beans.binding.BooleanExpression
import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.event.Event
import tornadofx.and

fun IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?>.toActionViewModel(
    lifetime: Lifetime,
    availabilityConstraint: BooleanExpression,
): ActionViewModel {
    val action = object : ActionViewModel {
        override val isAvailable: BooleanProperty = SimpleBooleanProperty(false)
        override val title = SimpleStringProperty("")
        // This is replaced on every request change, so handle always submits for the latest
        // request and does nothing while it is null.
        var currentHandler: () -> Unit = {}
        override fun handle(event: Event?) {
            currentHandler()
        }
    }

    val interactionRequestNotNull = SimpleBooleanProperty(false)
    action.isAvailable.bind(availabilityConstraint and interactionRequestNotNull)
    // Unbinding when the lifetime ends stops the action from tracking the constraint.
    lifetime.onTermination {
        action.isAvailable.unbind()
    }

    this.advise(lifetime) { interactionRequest ->
        interactionRequestNotNull.value = interactionRequest != null
        // A null request sets the title to null rather than to an empty string.
        action.title.value = interactionRequest?.response?.toMeaningfulString()
        action.currentHandler = { interactionRequest?.submitResponse() }
    }

    return action
}

fun Answer.toMeaningfulString(): String {
    return when (this) {
        Answer.Done -> "Done"
        Answer.Continue -> "Continue"
        Answer.Skip -> "Skip"
        Answer.Confirm -> "Confirm"
        Answer.CancelAndSkip -> "Cancel (skip)"
        Answer.CancelAndContinue -> "Cancel (continue)"
        // Complete is labelled TERMINATE, and an unlisted Answer gets an empty label.
        Answer.Complete -> "TERMINATE"
        else -> ""
    }
}
