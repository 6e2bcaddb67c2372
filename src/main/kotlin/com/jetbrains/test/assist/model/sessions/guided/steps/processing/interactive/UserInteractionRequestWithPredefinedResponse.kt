package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

/** Shows a piece of information available to user and automatically sends it as an integral part of request to an external recipient. */
interface UserInteractionRequestWithPredefinedResponse<out TResponse> : UserInteractionRequest<TResponse> {
    /**
     * Sends the predefined response to the recipient without asking the user.
     */
    fun submitResponse()
}
