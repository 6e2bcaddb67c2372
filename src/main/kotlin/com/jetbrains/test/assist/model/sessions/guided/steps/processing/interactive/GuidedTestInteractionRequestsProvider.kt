package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestSpecificService

/**
 * Each property holds null while its action is not offered for the current step, so observers must
 * handle null.
 */
interface GuidedTestInteractionRequestsProvider : GuidedTestSpecificService {
    /** primary action associated with the current step  */
    val primaryAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?>

    /** secondary action associated with the current step  */
    val secondaryAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?>

    /** skip action */
    val skipAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?>

    /** complete action */
    val completeProcessingAction: IProperty<UserInteractionRequestWithPredefinedResponse<Answer>?>
}
