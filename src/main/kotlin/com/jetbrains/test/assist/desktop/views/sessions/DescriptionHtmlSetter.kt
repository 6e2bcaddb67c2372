/*
 * Sets the given property to a step view model's descriptionHtml, read once at call time. No
 * binding is made, so later edits show only after another call.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel
import javafx.beans.property.Property

internal class DescriptionHtmlSetter(private val result: Property<*>) : (TestCaseStepViewModel) -> Unit {
    override fun invoke(viewModel: TestCaseStepViewModel) {
        (result as Property<Any?>).setValue(viewModel.descriptionHtml)
    }
}
