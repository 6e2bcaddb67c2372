// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util

import java.util.logging.Level
import java.util.logging.Logger

private val LOG: Logger = Logger.getLogger("com.jetbrains.rd")

/**
 * Runs a subscriber's handler or a termination action. A throwing callback is logged and does not
 * stop the remaining callbacks of the same event or termination.
 */
internal inline fun runLogged(what: String, block: () -> Unit) {
    try {
        block()
    } catch (t: Throwable) {
        LOG.log(Level.SEVERE, "$what failed: $t", t)
    }
}
