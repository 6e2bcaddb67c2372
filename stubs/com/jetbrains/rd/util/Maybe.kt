// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util

/** A value that may be absent; handed to [com.jetbrains.rd.util.reactive.adviseWithPrev] handlers. */
sealed class Maybe<out T> {
    object None : Maybe<Nothing>() {
        override fun toString(): String = "None"
    }

    data class Just<out T>(val value: T) : Maybe<T>()

    /** The value, or null for [None]. */
    val asNullable: T? get() = (this as? Just<T>)?.value
}
