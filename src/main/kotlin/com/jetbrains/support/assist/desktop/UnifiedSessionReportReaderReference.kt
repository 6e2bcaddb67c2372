/*
 * Kodein type token that keeps the UnifiedSessionReportReader type at runtime for binding and
 * retrieval.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader

import org.kodein.di.TypeReference

class UnifiedSessionReportReaderReference : TypeReference<UnifiedSessionReportReader>()
