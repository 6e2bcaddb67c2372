/*
 * Captures DefaultConnectionsService as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService

import org.kodein.di.TypeReference

internal class DefaultConnectionsServiceType : TypeReference<DefaultConnectionsService>()
