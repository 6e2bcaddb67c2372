/*
 * Captures TemporaryFileNameProvider as a Kodein type token so it can be resolved through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import org.kodein.di.TypeReference

internal class ScreenRecordingTemporaryFileNameProviderReference:TypeReference<TemporaryFileNameProvider>()
