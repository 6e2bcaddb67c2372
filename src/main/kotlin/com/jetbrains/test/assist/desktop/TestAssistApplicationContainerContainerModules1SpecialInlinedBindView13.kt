/*
 * Runtime Kodein type token naming SessionReportView as a view factory's result type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.SessionReportView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView13 : TypeReference<SessionReportView>()
