/*
 * Captures ExploratoryTestSessionViewModel as a runtime type token by subclassing Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType28 : TypeReference<ExploratoryTestSessionViewModel>()
