/*
 * Kodein type token capturing the PersistentFileNameProvider type so it can be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider

import org.kodein.di.TypeReference

class PersistentFileNameProviderRef: TypeReference<PersistentFileNameProvider>()
