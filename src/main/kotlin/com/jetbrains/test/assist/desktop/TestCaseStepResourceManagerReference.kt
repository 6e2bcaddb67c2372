/*
 * Subclassing TypeReference fixes TestCaseStepResourceManager's type argument so Kodein can read
 * it at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager

import org.kodein.di.TypeReference

class TestCaseStepResourceManagerReference : TypeReference<TestCaseStepResourceManager>()
