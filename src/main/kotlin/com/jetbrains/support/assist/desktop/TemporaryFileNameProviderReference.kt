/*
 * Kodein type token for TemporaryFileNameProvider, which ScreenshotServiceProvider uses to resolve
 * its second argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider

import org.kodein.di.TypeReference

class TemporaryFileNameProviderReference : TypeReference<TemporaryFileNameProvider>()
