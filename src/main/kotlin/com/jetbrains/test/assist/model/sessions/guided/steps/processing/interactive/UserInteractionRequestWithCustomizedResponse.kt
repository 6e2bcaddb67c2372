package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

/** Requests customized information from user. */
interface UserInteractionRequestWithCustomizedResponse<out TResponse> : UserInteractionRequest<TResponse> {
    /**
     * Non-null text that accompanies the request.
     */
    val description: String
}
