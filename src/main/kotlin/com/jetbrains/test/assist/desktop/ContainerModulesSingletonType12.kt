/*
 * Captures ContainerImportServicesProvider as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider
import org.kodein.di.TypeReference

class ContainerModulesSingletonType12 : TypeReference<ContainerImportServicesProvider>()
