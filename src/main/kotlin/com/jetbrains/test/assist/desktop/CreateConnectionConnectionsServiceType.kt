/*
 * Captures ConnectionsService as a Kodein type token for create-connection resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService

import org.kodein.di.TypeReference

class CreateConnectionConnectionsServiceType : TypeReference<ConnectionsService>()
