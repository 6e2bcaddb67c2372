/*
 * Runtime type token that lets Kodein resolve ConnectionsService by its generic type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.ConnectionsService
import org.kodein.di.TypeReference

internal class ConnectionsServiceTypeReference : TypeReference<ConnectionsService>() {
}
