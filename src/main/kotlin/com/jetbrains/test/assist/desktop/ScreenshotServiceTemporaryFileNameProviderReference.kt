/*
 * Kodein type token for TemporaryFileNameProvider, which ScreenshotServiceFactory resolves as its
 * second argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import org.kodein.di.TypeReference

internal class ScreenshotServiceTemporaryFileNameProviderReference:TypeReference<TemporaryFileNameProvider>()
