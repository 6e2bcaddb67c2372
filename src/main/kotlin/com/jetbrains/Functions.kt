package com.jetbrains

/** Two results of one step, the second one optional. */
data class B(val first: Boolean, val second: Boolean?)
