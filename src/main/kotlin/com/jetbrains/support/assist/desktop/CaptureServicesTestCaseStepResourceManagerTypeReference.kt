/*
 * Fixes TestCaseStepResourceManager as the captured generic type, so TT can build its Kodein type
 * token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import org.kodein.di.TypeReference

class CaptureServicesTestCaseStepResourceManagerTypeReference : TypeReference<TestCaseStepResourceManager>()
