/*
 * Kodein type token capturing PersistentFileNameProvider through this class's generic supertype.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider

import org.kodein.di.TypeReference

class SessionReportWriterFactoryPersistentFileNameProviderTypeReference : TypeReference<PersistentFileNameProvider>()
