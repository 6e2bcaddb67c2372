/*
 * Wraps a Bundle for display by copying its name and whether it is a GeneratedBundle. It also
 * builds a list of suite view models for only those suites the filter accepts. The same filter and
 * icon service are handed to each TestSuiteViewModel.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.GeneratedBundle
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.test.filtering.BundleItemsFilter

/**
 * A part of the model to represent [Bundle] in the UI, no additional parent-child implications
 */
class BundleViewModel(
    private val bundle: Bundle,
    private val filter: BundleItemsFilter,
    elementIconService: TestElementIconService
) {
    val name: String = bundle.name
    val isGeneratedBundle: Boolean = bundle is GeneratedBundle
    internal val origin: Bundle = bundle

    /**
     * The list is built once, in the bundle's suite order, and later changes to bundle.suites do
     * not reach it.
     */
    val suites: ViewableList<TestSuiteViewModel> = ViewableList<TestSuiteViewModel>().apply {
        addAll(bundle.suites
            .filter { filter.filter(it) }
            .map { TestSuiteViewModel(it, filter, elementIconService) }
        )
    }
}
