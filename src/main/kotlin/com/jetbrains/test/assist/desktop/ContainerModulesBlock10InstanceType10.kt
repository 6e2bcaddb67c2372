/*
 * Captures TestCaseStepResourceManager as a type token, since subclassing TypeReference keeps the
 * type past erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import org.kodein.di.TypeReference

class ContainerModulesBlock10InstanceType10 : TypeReference<TestCaseStepResourceManager>()
