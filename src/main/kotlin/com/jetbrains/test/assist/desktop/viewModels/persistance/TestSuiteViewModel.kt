/*
 * Builds a suite view model holding the suite title and a TestCaseViewModel for each test case the
 * bundle filter accepts, in the suite's order.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.test.filtering.BundleItemsFilter
import com.jetbrains.tests.specification.TestSuite

class TestSuiteViewModel(
    testSuite: TestSuite,
    private val bundleItemsFilter: BundleItemsFilter,
    elementIconService: TestElementIconService
) :
    IdentifiableTestSpecificationElementViewModel<TestSuite>(testSuite, elementIconService) {

    val title: String
    val tests: List<TestCaseViewModel>

    init {
        title = item.title
        // Filtering runs once, at construction, so tests misses later changes to the suite or
        // filter. A filter that rejects everything gives an empty list.
        tests = testSuite.testCases.filter {
            bundleItemsFilter.filter(it)
        }.map {
            TestCaseViewModel(it, elementIconService)
        }
    }

    override fun toString(): String = title
}
