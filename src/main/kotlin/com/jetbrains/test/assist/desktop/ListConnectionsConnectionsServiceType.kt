/*
 * Captures ConnectionsService as a Kodein type token for list-connections resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService

import org.kodein.di.TypeReference

class ListConnectionsConnectionsServiceType : TypeReference<ConnectionsService>()
