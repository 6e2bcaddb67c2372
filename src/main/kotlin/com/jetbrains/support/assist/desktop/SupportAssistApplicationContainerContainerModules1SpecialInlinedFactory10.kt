/*
 * Type token for GuidedTestsSessionViewModel, the argument type in the guided session factory
 * lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory10 : TypeReference<GuidedTestsSessionViewModel>()
