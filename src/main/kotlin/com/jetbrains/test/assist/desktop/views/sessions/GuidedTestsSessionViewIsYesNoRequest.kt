/*
 * Returns true only for a YesNoRequestViewModel; null and other types give false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel

internal object GuidedTestsSessionViewIsYesNoRequest : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is YesNoRequestViewModel
    }
}
