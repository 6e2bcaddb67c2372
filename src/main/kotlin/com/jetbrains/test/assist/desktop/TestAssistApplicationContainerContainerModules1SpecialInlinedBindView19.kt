/*
 * Runtime Kodein type token naming GuidedTestsSessionViewModel as a view factory's argument type
 * here.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView19 : TypeReference<GuidedTestsSessionViewModel>()
