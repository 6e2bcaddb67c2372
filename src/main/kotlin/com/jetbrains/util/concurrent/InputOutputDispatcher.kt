/*
 * Singleton that runs its coroutine work on the shared Dispatchers.IO pool.
 */
package com.jetbrains.util.concurrent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object InputOutputDispatcher : CoroutineBasedDispatcher()
{
    override val coroutineDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
