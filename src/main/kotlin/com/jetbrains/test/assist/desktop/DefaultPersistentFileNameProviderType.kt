/*
 * Captures DefaultPersistentFileNameProvider as a runtime type token so Kodein can bind or
 * retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider

import org.kodein.di.TypeReference

internal class DefaultPersistentFileNameProviderType : TypeReference<DefaultPersistentFileNameProvider>()
