/*
 * Captures SessionReportViewModel by subclassing TypeReference, so the type can be read at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel

import org.kodein.di.TypeReference

class SessionReportViewModelRef: TypeReference<SessionReportViewModel>()
