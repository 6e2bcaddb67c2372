/*
 * Returns true only when the value is a NoDataRequestViewModel; null gives false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.NoDataRequestViewModel

internal object GuidedTestsSessionViewIsNoDataRequest : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is NoDataRequestViewModel
    }
}
