/*
 * Base class whose subclasses supply periodic scheduling, while coroutines run on Dispatchers.Main
 * when it exists.
 */
package com.jetbrains.util.concurrent

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.isMissing

abstract class MainThreadDispatcher : CoroutineBasedDispatcher()
{
    abstract fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: ()->Unit)

    @InternalCoroutinesApi
    override val coroutineDispatcher: CoroutineDispatcher by lazy()
    {
        // Resolved once, on first access; if Main reports itself missing, Dispatchers.Default is
        // used.
        Dispatchers.Main.takeIf { it.isMissing().not() } ?: Dispatchers.Default
    }
}
