/*
 * Runtime Kodein type token naming GuidedTestsSessionView as a view factory's result type here.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView17 : TypeReference<GuidedTestsSessionView>()
