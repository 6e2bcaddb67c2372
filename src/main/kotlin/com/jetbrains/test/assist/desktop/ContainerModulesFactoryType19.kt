/*
 * Captures SessionReportViewModel as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType19 : TypeReference<SessionReportViewModel>()
