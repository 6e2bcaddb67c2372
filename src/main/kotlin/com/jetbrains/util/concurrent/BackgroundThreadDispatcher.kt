/*
 * Adds a deprecated runner that returns a future to the coroutine-based dispatcher; it may throw
 * RejectedExecutionException when the task is refused.
 */
package com.jetbrains.util.concurrent

import java.util.concurrent.CompletableFuture
import java.util.concurrent.RejectedExecutionException

abstract class BackgroundThreadDispatcher : CoroutineBasedDispatcher()
{
    @Deprecated("Please use method that returns [Job]")
    @Throws(RejectedExecutionException::class)
    abstract fun <T> runAsync_Obsolete(task: () -> T) : CompletableFuture<T>
}
