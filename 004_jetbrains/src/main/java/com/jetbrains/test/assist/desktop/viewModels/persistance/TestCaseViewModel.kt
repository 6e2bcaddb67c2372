/*
 * Exposes a test case's title for display, read once at construction, and toString returns that
 * same title.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.tests.specification.TestCase

class TestCaseViewModel(testCase: TestCase, elementIconService: TestElementIconService) :
    IdentifiableTestSpecificationElementViewModel<TestCase>(testCase, elementIconService) {

    val title: String = item.title

    override fun toString() = title
}
