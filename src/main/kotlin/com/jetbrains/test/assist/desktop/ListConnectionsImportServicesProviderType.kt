/*
 * Captures ImportServicesProvider as a Kodein type token for the list-connections lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider

import org.kodein.di.TypeReference

class ListConnectionsImportServicesProviderType : TypeReference<ImportServicesProvider>()
