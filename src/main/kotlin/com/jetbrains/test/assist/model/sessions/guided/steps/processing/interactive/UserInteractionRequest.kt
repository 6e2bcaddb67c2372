package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

/** Requests information from user. */
interface UserInteractionRequest<out TResponse> {
    /**
     * Nullable, so callers must handle a request that has no response.
     */
    val response: TResponse?
}
