/*
 * Records SessionReportView as the type argument of a Kodein TypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView

import org.kodein.di.TypeReference

class SessionReportViewTypeRef: TypeReference<SessionReportView>()
