/*
 * Captures ImportServicesProvider as a generic type token through a file-private TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import org.kodein.di.TypeReference

private class ListConnectionsImportServicesProviderRef : TypeReference<ImportServicesProvider>()
