/*
 * Captures UnifiedSessionReportReader in a TypeReference subclass, so that TT can resolve it from
 * Kodein by type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader

import org.kodein.di.TypeReference

class UnifiedSessionReportReaderTypeRef : TypeReference<UnifiedSessionReportReader>()
