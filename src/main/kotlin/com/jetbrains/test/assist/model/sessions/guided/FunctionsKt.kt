@file:JvmName("FunctionsKt")

package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.tests.specification.TestCase

/**
 * Rebuilt on every access; a test case without a suite gets only its own metadata.
 */
val TestCase.descriptor: TestCaseDescriptor
    get() {
        // Suite metadata first, so the test case's own entries override it
        val metadata = LinkedHashMap<String, String>().apply {
            suite?.metadata?.let { putAll(it) }
            putAll(this@descriptor.metadata)
        }
        return TestCaseDescriptor(id.toString(), title, description, metadata)
    }
