/*
 * Captures ImportServicesProvider as a Kodein type token for the create-connection lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider

import org.kodein.di.TypeReference

class CreateConnectionImportServicesProviderType : TypeReference<ImportServicesProvider>()
