/*
 * Kodein type token capturing SessionReportView as a type argument readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView

import org.kodein.di.TypeReference

class SessionReportViewNestedRef: TypeReference<SessionReportView>()
