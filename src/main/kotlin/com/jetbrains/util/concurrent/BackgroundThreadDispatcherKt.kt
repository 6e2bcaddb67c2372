/*
 * Adapts any ExecutorService into a BackgroundThreadDispatcher, so the obsolete future path and
 * coroutine dispatch both run their work on that executor's threads.
 */
@file:JvmName("BackgroundThreadDispatcherKt")

package com.jetbrains.util.concurrent

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

fun ExecutorService.toBackgroundThreadDispatcher() : BackgroundThreadDispatcher =
    object: BackgroundThreadDispatcher(){
        override fun <T> runAsync_Obsolete(task: () -> T): CompletableFuture<T> {
            // The second lambda acts as supplyAsync's Executor, so the task runs on this
            // ExecutorService rather than the common pool; if the task throws, the future
            // completes exceptionally.
            val future = CompletableFuture.supplyAsync({ task() }, { this@toBackgroundThreadDispatcher.execute(it) })
            @Suppress("DEPRECATION_ERROR")
            return future
        }

        // Each read builds a new wrapper whose dispatch hands the coroutine block straight to
        // execute().
        override val coroutineDispatcher: CoroutineDispatcher
            get() = object : CoroutineDispatcher() {
                override fun dispatch(context: CoroutineContext, block: Runnable) {
                    this@toBackgroundThreadDispatcher.execute(block)
                }

                override fun toString(): String =
                    this@toBackgroundThreadDispatcher.toString()
            }
    }
