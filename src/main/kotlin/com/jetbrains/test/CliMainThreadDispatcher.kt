package com.jetbrains.test

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.util.concurrent.MainThreadDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A Kotlin object, so every caller shares one dispatcher instance.
 */
object CliMainThreadDispatcher : MainThreadDispatcher() {
	// No JavaFX application thread runs in the command line (Dispatchers.Main would wait for one):
	// work runs in the thread that resumes it, the one that reads the input.
	@InternalCoroutinesApi
	override val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Unconfined

	override fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: () -> Unit) {
		TODO("Not implemented")
	}
}
