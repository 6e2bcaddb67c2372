/*
 * Captures SessionReportViewModel as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel

import org.kodein.di.TypeReference

private class SessionReportViewModelType : TypeReference<SessionReportViewModel>()
