/*
 * Kodein type token for UnifiedSessionReportReader, which MainSceneViewModelFactory passes to the
 * view model through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import org.kodein.di.TypeReference

internal class MainSceneViewModelUnifiedSessionReportReaderReference:TypeReference<UnifiedSessionReportReader>()
