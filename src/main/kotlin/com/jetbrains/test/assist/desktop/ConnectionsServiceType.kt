/*
 * Captures ConnectionsService as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService

import org.kodein.di.TypeReference

internal class ConnectionsServiceType : TypeReference<ConnectionsService>()
