/*
 * Subclass capturing TestCaseStepResourceManager as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager

import org.kodein.di.TypeReference

class TestCaseStepResourceManagerRef: TypeReference<TestCaseStepResourceManager>()
