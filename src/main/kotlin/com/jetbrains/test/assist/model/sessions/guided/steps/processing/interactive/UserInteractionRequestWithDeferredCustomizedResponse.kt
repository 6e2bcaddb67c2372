package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

/** Requests customized information from user and postpones its actual retrieval instead of assigning to [UserInteractionRequest.response] immediately. */
interface UserInteractionRequestWithDeferredCustomizedResponse<out TResponse> :
    UserInteractionRequestWithCustomizedResponse<TResponse> {
    fun setDeferredResponse(deferredResponse: () -> @UnsafeVariance TResponse)
}
