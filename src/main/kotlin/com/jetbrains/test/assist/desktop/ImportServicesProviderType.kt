/*
 * Captures ImportServicesProvider as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider

import org.kodein.di.TypeReference

internal class ImportServicesProviderType : TypeReference<ImportServicesProvider>()
