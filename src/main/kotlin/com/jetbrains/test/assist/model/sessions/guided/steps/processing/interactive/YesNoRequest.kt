package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

/**
 * Uses Boolean, the type of the InteractiveDataRequest<Boolean> that YesNoDataRequest also is, so the
 * answer is yes (true) or no (false).
 */
interface YesNoRequest : UserInteractionRequestWithDeferredCustomizedResponse<Boolean>
