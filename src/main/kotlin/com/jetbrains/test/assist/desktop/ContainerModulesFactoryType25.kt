/*
 * Captures GuidedTestsSessionPlaylistViewModel as a runtime type token by subclassing Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType25 : TypeReference<GuidedTestsSessionPlaylistViewModel>()
