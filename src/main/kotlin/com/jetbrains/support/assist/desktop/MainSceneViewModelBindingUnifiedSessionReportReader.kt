/*
 * Type token for UnifiedSessionReportReader, so MainSceneViewModelBinding can resolve the session
 * report reader through TT.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingUnifiedSessionReportReader: TypeReference<UnifiedSessionReportReader>() {
}
