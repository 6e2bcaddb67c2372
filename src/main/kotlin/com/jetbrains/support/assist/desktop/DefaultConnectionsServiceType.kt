/*
 * Subclasses Kodein's TypeReference to keep the DefaultConnectionsService type argument at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService
import org.kodein.di.TypeReference

class DefaultConnectionsServiceType : TypeReference<DefaultConnectionsService>()
