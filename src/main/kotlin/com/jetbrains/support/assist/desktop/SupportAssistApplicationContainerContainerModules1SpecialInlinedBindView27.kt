/*
 * Type token for ExploratoryTestSessionViewModel, the argument type in the exploratory session
 * factory lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView27 : TypeReference<ExploratoryTestSessionViewModel>()
