/*
 * Runtime Kodein type token naming SessionReportViewModel as a view factory's argument type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView15 : TypeReference<SessionReportViewModel>()
