/*
 * Captures DefaultPersistentFileNameProvider as a runtime type token through Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import org.kodein.di.TypeReference

class ContainerModulesSingletonType15 : TypeReference<DefaultPersistentFileNameProvider>()
