/*
 * Captures ConnectionsService as a type token through a file-private TypeReference subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService
import org.kodein.di.TypeReference

private class ListConnectionsConnectionsServiceRef : TypeReference<ConnectionsService>()
