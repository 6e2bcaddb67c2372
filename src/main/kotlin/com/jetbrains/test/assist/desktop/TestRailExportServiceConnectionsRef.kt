/*
 * Type token for ConnectionsService, used for the TestRail export creator's connections lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService
import org.kodein.di.TypeReference

class TestRailExportServiceConnectionsRef : TypeReference<ConnectionsService>()
