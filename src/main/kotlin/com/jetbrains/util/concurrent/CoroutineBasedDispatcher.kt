/*
 * Turns a subclass's CoroutineDispatcher into three entry points: launch and forget, async with a
 * Deferred result, and a suspending call that runs on the dispatcher and then resumes the caller.
 */
package com.jetbrains.util.concurrent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutineBasedDispatcher  {
    protected abstract val coroutineDispatcher: CoroutineDispatcher

    /**
     * Coroutines start in GlobalScope, so no parent cancels them; only the returned Job or
     * Deferred can.
     */
    fun queue(block: suspend CoroutineScope.() -> Unit): Job =
        @Suppress("DeferredResultUnused")
        GlobalScope.launch(coroutineDispatcher, CoroutineStart.DEFAULT, block)

    fun <T> executeAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        GlobalScope.async(coroutineDispatcher, CoroutineStart.DEFAULT, block)

    suspend fun <T> execute(task: suspend CoroutineScope.() -> T): T =
        withContext(coroutineDispatcher, task)

}
