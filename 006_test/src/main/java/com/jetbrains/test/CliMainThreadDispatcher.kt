package com.jetbrains.test

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.util.concurrent.MainThreadDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * A Kotlin object, so every caller shares one dispatcher instance.
 */
object CliMainThreadDispatcher : MainThreadDispatcher() {
	// No JavaFX application thread runs in the command line (Dispatchers.Main would wait for one):
	// work runs in the thread that resumes it, the one that reads the input.
	@InternalCoroutinesApi
	override val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Unconfined

	override fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: () -> Unit) {
		// Runs the task every eachSeconds on this dispatcher until the lifetime ends.
		val job = queue {
			while (isActive) {
				task()
				delay((eachSeconds * 1000).toLong())
			}
		}
		lifetime.onTermination { job.cancel() }
	}
}
