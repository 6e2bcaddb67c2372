/*
 * Returns its String argument unchanged, with no checks or conversion.
 */
package com.jetbrains.services

fun ServiceId(serviceId: String): String = serviceId
