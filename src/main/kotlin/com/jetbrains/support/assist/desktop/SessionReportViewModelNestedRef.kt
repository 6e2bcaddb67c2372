/*
 * Kodein type token that records SessionReportViewModel as its superclass type argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel

import org.kodein.di.TypeReference

class SessionReportViewModelNestedRef: TypeReference<SessionReportViewModel>()
