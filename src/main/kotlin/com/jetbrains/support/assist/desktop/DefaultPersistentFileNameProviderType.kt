/*
 * Subclasses Kodein's TypeReference so the DefaultPersistentFileNameProvider type argument
 * survives erasure for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import org.kodein.di.TypeReference

class DefaultPersistentFileNameProviderType : TypeReference<DefaultPersistentFileNameProvider>()
