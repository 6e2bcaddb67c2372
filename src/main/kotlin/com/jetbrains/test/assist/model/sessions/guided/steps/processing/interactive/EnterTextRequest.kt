/*
 * Request for the user to type text, answered with a String.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

interface EnterTextRequest : UserInteractionRequestWithDeferredCustomizedResponse<String>
