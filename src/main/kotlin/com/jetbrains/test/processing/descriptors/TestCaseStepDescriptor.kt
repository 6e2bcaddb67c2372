/*
 * Immutable descriptor of a test case step, reporting elementName TestCaseStep.
 */
package com.jetbrains.test.processing.descriptors

data class TestCaseStepDescriptor(val title: String): TestSpecificationElementDescriptor {
    override val elementName: String = "TestCaseStep"
}
