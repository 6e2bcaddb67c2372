/*
 * Names connection identifiers as a String alias with an identity factory.
 */
package com.jetbrains.connections

typealias ConnectionId = String

fun ConnectionId(connectionId: String): ConnectionId = connectionId
