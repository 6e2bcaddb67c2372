// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.string

import java.io.PrintWriter
import java.io.StringWriter

/** Text of the receiver: a throwable gives its full stack trace (with causes), null gives "null". */
fun Any?.printToString(): String = when (this) {
    null -> "null"
    is Throwable -> StringWriter().also { writer ->
        PrintWriter(writer).use { printStackTrace(it) }
    }.toString()
    else -> toString()
}
