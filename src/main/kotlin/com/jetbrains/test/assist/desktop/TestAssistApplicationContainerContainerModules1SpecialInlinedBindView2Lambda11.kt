/*
 * Runtime Kodein type token naming ExploratoryTestSessionViewModel as a view factory's argument
 * type here.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda11 : TypeReference<ExploratoryTestSessionViewModel>()
