/*
 * Captures GuidedTestsSessionViewModel as a runtime type token by subclassing Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType22 : TypeReference<GuidedTestsSessionViewModel>()
