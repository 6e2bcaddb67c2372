/*
 * Returns true only for an EnterTextDataRequestViewModel; null or anything else yields false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.EnterTextDataRequestViewModel

internal object GuidedTestsSessionViewIsEnterTextDataRequest : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is EnterTextDataRequestViewModel
    }
}
