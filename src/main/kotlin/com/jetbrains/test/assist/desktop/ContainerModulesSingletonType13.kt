/*
 * Captures DefaultConnectionsService as a runtime type token through TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService
import org.kodein.di.TypeReference

class ContainerModulesSingletonType13 : TypeReference<DefaultConnectionsService>()
