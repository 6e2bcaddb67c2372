/*
 * Names service identifiers as a String alias with an identity factory.
 */
package com.jetbrains.services

typealias ServiceId = String

fun ServiceId(serviceId: String): ServiceId = serviceId
