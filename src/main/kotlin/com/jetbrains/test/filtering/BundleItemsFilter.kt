package com.jetbrains.test.filtering

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.tests.specification.MetadataProvider
import com.jetbrains.tests.specification.TagProvider
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.TestCaseContainer
import com.jetbrains.tests.specification.TestSpecificationElement

/**
 * The `--f:<tag>=` and `--f:<key>=<value>` filters of the command line. A test case passes when it
 * (or its suite) has every tag and every metadata value; a suite passes when one of its test cases
 * does. Without filters everything passes.
 */
class BundleItemsFilter(private val tags: List<String>, private val metadata: List<Pair<String, String>>) {
    constructor(parameters: ApplicationParameters) :
            this(parameters.getPredefinedTagFilters(), parameters.getPredefinedMetadataFilters())

    fun filter(element: TestSpecificationElement): Boolean {
        if (tags.isEmpty() && metadata.isEmpty()) return true
        return when (element) {
            is TestCase -> passes(element)
            is TestCaseContainer -> element.testCases.any { passes(it) }
            else -> true
        }
    }

    private fun passes(testCase: TestCase): Boolean {
        val allTags = testCase.tags + (testCase.suite?.tags ?: emptySet())
        val allMetadata = (testCase.suite?.metadata ?: emptyMap()) + testCase.metadata
        return tags.all { it in allTags } && metadata.all { (key, value) -> allMetadata[key] == value }
    }
}
