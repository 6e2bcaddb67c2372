/*
 * Kodein type token for the TemporaryFileNameProvider given to ScreenCastService as
 * fileNameProvider.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider

import org.kodein.di.TypeReference

class ScreenCastServiceTemporaryFileNameProviderTypeReference : TypeReference<TemporaryFileNameProvider>()
