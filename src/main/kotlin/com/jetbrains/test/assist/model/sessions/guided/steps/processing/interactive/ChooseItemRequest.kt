/*
 * Request to pick one of the listed items, which may include null, answered with Any.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

interface ChooseItemRequest : UserInteractionRequestWithDeferredCustomizedResponse<Any> {
    val itemsToChoose: List<Any?>
    val allowCustomItem: Boolean
}
