/*
 * Kodein type token that keeps PersistentFileNameProvider's type readable at runtime despite
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import org.kodein.di.TypeReference

internal class PersistentFileNameProviderTypeRef : TypeReference<PersistentFileNameProvider>()
