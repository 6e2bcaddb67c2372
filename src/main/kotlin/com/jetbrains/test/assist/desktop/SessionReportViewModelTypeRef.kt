/*
 * Kodein type token that keeps SessionReportViewModel's full type readable at runtime despite
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import org.kodein.di.TypeReference

internal class SessionReportViewModelTypeRef : TypeReference<SessionReportViewModel>()
