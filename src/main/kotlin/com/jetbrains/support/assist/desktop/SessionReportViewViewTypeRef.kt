/*
 * Another TypeReference subclass whose captured type argument is SessionReportView.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView

import org.kodein.di.TypeReference

class SessionReportViewViewTypeRef: TypeReference<SessionReportView>()
