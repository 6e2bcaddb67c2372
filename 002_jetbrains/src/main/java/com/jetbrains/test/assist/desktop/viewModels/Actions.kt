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

/**
 * Maps interaction request to action.
 *
 * Action availability is based on [availabilityConstraint] argument, as well as on whether [IProperty.getValue]
 * returns valid/not null interaction request or not.
 *
 * OnClick handler and label are updated based on [IProperty.getValue] arg. If it contains valid [Answer],
 * then label would contain string representation of appropriate response type, and handler will invoke [UserInteractionRequestWithPredefinedResponse.respond] call.
 */
fun IProperty<UserInteractionRequestWithPredefinedResponse<Answer>>.toActionViewModel(
    lifetime: Lifetime,
    availabilityConstraint: BooleanExpression
): ActionViewModel {
    // Starts false, so the action stays unavailable until the property delivers a non-null
    // request.
    val interactionRequestNotNull = SimpleBooleanProperty(false)
    val action = object : ActionViewModel {
        override val title: SimpleStringProperty = SimpleStringProperty("")
        override val isAvailable: BooleanProperty = SimpleBooleanProperty(false)
        var currentHandler: () -> Unit = {}

        override fun handle(event: Event?) {
            currentHandler()
        }
    }

    // Available only while the constraint holds and a request is present.
    action.isAvailable.bind(availabilityConstraint and interactionRequestNotNull)
    // Releases the binding to the constraint when the lifetime ends.
    lifetime.onTermination { action.isAvailable.unbind() }

    this.advise(lifetime) { interactionRequest ->
        interactionRequestNotNull.value = interactionRequest != null
        // A null request or response clears the title to null rather than leaving the previous
        // label.
        action.title.set(interactionRequest?.response?.toMeaningfulString())
        // Captures this request, so a click answers the request that was current when it arrived;
        // with no request, a click does nothing.
        action.currentHandler = { interactionRequest?.respond() }
    }

    return action
}

/**
 * Any answer not listed gives an empty label.
 */
fun Answer.toMeaningfulString(): String {
    return when (this) {
        Answer.Complete -> "TERMINATE"
        Answer.Done -> "Done"
        Answer.Confirm -> "Confirm"
        Answer.Continue -> "Continue"
        Answer.CancelAndContinue -> "Cancel (continue)"
        Answer.CancelAndSkip -> "Cancel (skip)"
        Answer.Skip -> "Skip"
        else -> ""
    }
}
