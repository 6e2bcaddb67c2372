/*
 * Runtime Kodein type token naming ExploratoryTestSessionView as a view factory's result type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda12 : TypeReference<ExploratoryTestSessionView>()
