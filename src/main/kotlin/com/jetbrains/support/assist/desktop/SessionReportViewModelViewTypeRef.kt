/*
 * Another Kodein type token, fixing SessionReportViewModel in its generic superclass signature.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel

import org.kodein.di.TypeReference

class SessionReportViewModelViewTypeRef: TypeReference<SessionReportViewModel>()
