/*
 * Type token for ExploratoryTestSessionViewModel, which keeps its exact type available for Kodein
 * binding keys.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory16 : TypeReference<ExploratoryTestSessionViewModel>()
