package com.jetbrains

/** Two results of one step, the second one optional. */
data class B(val first: Boolean, val second: Boolean?)

infix fun <T> Boolean.then(block: () -> T): T? = if (this) block() else null

infix fun <T> T?.otherwise(value: T): T = this ?: value
