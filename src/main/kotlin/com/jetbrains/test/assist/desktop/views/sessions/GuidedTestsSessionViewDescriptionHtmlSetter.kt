/*
 * Copies a TestCaseStepViewModel's descriptionHtml into result once; later edits to it are not
 * reflected.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewDescriptionHtmlSetter(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val stepViewModel = value as TestCaseStepViewModel

        // Fails if result is bound, since bound properties reject direct sets.
        result.value = stepViewModel.descriptionHtml
    }
}
