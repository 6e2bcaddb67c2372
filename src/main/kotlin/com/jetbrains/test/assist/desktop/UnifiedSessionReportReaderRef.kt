/*
 * Captures UnifiedSessionReportReader as a runtime type token, so Kodein can resolve it by its
 * full type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import org.kodein.di.TypeReference

class UnifiedSessionReportReaderRef : TypeReference<UnifiedSessionReportReader>()
