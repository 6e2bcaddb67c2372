/*
 * Subclasses Kodein's TypeReference so the ContainerImportServicesProvider type argument survives
 * erasure for binding lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider
import org.kodein.di.TypeReference

class ContainerImportServicesProviderType : TypeReference<ContainerImportServicesProvider>()
