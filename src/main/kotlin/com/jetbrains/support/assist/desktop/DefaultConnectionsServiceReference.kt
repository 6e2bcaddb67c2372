package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService

import org.kodein.di.TypeReference

/**
 * [DefaultConnectionsService] instance.
 */
class DefaultConnectionsServiceReference : TypeReference<DefaultConnectionsService>()
