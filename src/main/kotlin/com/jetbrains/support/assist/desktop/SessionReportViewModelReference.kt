package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel

import org.kodein.di.TypeReference

/**
 * [SessionReportViewModel].
 */
class SessionReportViewModelReference : TypeReference<SessionReportViewModel>()
