/*
 * Common contract for descriptors: each exposes its element kind as elementName.
 */
package com.jetbrains.test.processing.descriptors

interface TestSpecificationElementDescriptor {
    val elementName: String
}
