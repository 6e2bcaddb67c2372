package com.jetbrains.test

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.util.concurrent.MainThreadDispatcher

/**
 * A Kotlin object, so every caller shares one dispatcher instance.
 */
object CliMainThreadDispatcher : MainThreadDispatcher() {

	override fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: () -> Unit) {
		TODO("Not implemented")
	}
}
