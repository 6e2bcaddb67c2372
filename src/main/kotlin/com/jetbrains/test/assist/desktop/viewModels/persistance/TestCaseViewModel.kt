/*
 * Wraps a single test case for display and exposes its title, which toString also returns so that
 * plain text rendering shows it.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.tests.specification.TestCase

class TestCaseViewModel(
    testCase: TestCase,
    elementIconService: TestElementIconService
) : IdentifiableTestSpecificationElementViewModel<TestCase>(testCase, elementIconService) {
    val title = item.title

    override fun toString(): String {
        return title
    }
}
