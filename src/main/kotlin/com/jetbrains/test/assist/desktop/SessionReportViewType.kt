/*
 * Captures SessionReportView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.SessionReportView

import org.kodein.di.TypeReference

private class SessionReportViewType : TypeReference<SessionReportView>()
