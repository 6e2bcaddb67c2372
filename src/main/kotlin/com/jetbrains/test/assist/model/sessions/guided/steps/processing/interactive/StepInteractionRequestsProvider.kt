/*
 * Exposes two read-only observable properties: the step's current customized-response request
 * (null when there is none) and whether the step is still preparing.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestSpecificService

interface StepInteractionRequestsProvider : GuidedTestSpecificService {
    val dataRequest: IPropertyView<UserInteractionRequestWithCustomizedResponse<*>?>
    val isPreparing: IPropertyView<Boolean>
}
