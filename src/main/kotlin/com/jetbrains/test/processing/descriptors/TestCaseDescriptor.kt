/*
 * Immutable test case descriptor whose elementName is always TestCase; metadata defaults to an
 * empty map.
 */
package com.jetbrains.test.processing.descriptors

data class TestCaseDescriptor(
    val id: String,
    val title: String,
    val description: String,
    val metadata: Map<String, String> = emptyMap()
): TestSpecificationElementDescriptor {
    override val elementName: String = "TestCase"
}
