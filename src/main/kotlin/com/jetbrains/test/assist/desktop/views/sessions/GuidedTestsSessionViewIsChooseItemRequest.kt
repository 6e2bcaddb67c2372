/*
 * Returns true only for a ChooseItemRequestViewModel; null and all other values give false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.ChooseItemRequestViewModel

internal object GuidedTestsSessionViewIsChooseItemRequest : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is ChooseItemRequestViewModel
    }
}
