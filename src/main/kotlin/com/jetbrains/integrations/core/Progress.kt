package com.jetbrains.integrations.core

/** Told how far a long job (an import, an export) has got: a ratio from 0 to 1 and a status text. */
fun interface ProgressListener {
    fun onProgress(ratio: Double, statusText: CharSequence)
}

fun ((Double, CharSequence) -> Unit).toProgressListener(): ProgressListener = ProgressListener { ratio, text -> this(ratio, text) }
