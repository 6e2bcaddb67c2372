package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

/**
 * Uses Boolean?, so yes, no and no answer are three separate values.
 */
interface YesNoRequest : UserInteractionRequestWithDeferredCustomizedResponse<Boolean>
