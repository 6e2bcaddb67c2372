/*
 * Wraps a test suite for display. It exposes the suite title and builds a case view model for each
 * test case the bundle filter accepts, passing the same icon service to each.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.test.filtering.BundleItemsFilter
import com.jetbrains.tests.specification.TestSuite

class TestSuiteViewModel(testSuite: TestSuite,
                         private val bundleItemsFilter: BundleItemsFilter,
                         elementIconService: TestElementIconService) :
    IdentifiableTestSpecificationElementViewModel<TestSuite>(testSuite, elementIconService) {
    val title = item.title
    /**
     * This list is built once, in the constructor, so the filter is applied only at that point.
     */
    val tests = testSuite.testCases.filter(bundleItemsFilter::filter).map { TestCaseViewModel(it, elementIconService) }

    override fun toString(): String {
        return title
    }
}
