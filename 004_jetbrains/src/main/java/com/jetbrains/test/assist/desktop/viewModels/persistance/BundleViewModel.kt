/*
 * Wraps a bundle for display, exposing its name, whether it is a generated bundle, the bundle
 * itself for internal use, and view models for the suites that pass the filter.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.GeneratedBundle
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.test.filtering.BundleItemsFilter

class BundleViewModel internal constructor(
    private val bundle: Bundle,
    private val filter: BundleItemsFilter,
    elementIconService: TestElementIconService,
) {
    val name = bundle.name

    val isGeneratedBundle: Boolean = bundle is GeneratedBundle
    internal val origin: Bundle = bundle

    /**
     * The list is filled once, at construction, from the suites the filter accepts. Each kept
     * suite gets the same filter and icon service.
     */
    val suites = ViewableList<TestSuiteViewModel>().apply {
        addAll(
            bundle.suites
                .filter { filter.filter(it) }
                .map { TestSuiteViewModel(it, filter, elementIconService) }
        )
    }
}
