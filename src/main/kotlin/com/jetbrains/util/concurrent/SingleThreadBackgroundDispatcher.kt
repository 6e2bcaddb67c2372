/*
 * Runs background work on one named thread fed by an unbounded queue, so tasks execute one at a
 * time in submission order. Coroutine dispatch and the obsolete future path both submit to this
 * same executor, whose afterExecute hook reports task failures to the error handler. When the
 * lifetime terminates, the executor is shut down and a JVM shutdown hook waits for the tasks
 * already queued to finish.
 */
package com.jetbrains.util.concurrent

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.apache.log4j.Logger

class SingleThreadBackgroundDispatcher(lifetime: Lifetime,  internal val backgroundThreadName : String, errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER)) : BackgroundThreadDispatcher()
{
    private companion object {
        private val LOGGER = Logger.getLogger(SingleThreadBackgroundDispatcher::class.java)
    }

    //region Internal
    internal val executor = object: ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadFactory { Thread(it, backgroundThreadName) })
    {
        override fun afterExecute(r: Runnable?, t: Throwable?) {
            super.afterExecute(r, t)
            // Tasks passed to submit() keep their exception inside the Future instead of passing
            // it as t, so the finished future is read to recover it; get() does not block because
            // the task has already completed.
            if (t == null && r is Future<*>) {
                try {
                    r.get()
                } catch (ce: CancellationException) {
                    errorHandler.onError(ce)
                } catch (ee: ExecutionException) {
                    (ee.cause ?: ee).apply(errorHandler::onError)
                } catch (ie: InterruptedException) {
                    // Restores the interrupt flag instead of swallowing it.
                    Thread.currentThread().interrupt()
                }
            }
            // Non-null only when a runnable passed to execute() threw directly.
            if (t != null) {
                errorHandler.onError(t)
            }
        }
    }
    init {
        lifetime.onTermination {
            executor.shutdown()
            // The hook is only registered here; at JVM exit it blocks until the already queued
            // tasks drain.
            Runtime.getRuntime().addShutdownHook(thread(start = false, name="${this::class.simpleName}(\"$backgroundThreadName\") Shutdown") {
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
                LOGGER.debug ("${this::class.simpleName}(\"$backgroundThreadName\") has terminated.")
            })
        }
    }
    //endregion

    //region CoroutineDispatcher
    override val coroutineDispatcher: CoroutineDispatcher
        get() = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                executor.execute(block)
            }

            override fun toString(): String = backgroundThreadName
        }
    //endregion

    @Throws(RejectedExecutionException::class)
    override fun <T> runAsync_Obsolete(task: () -> T): CompletableFuture<T>
    {
        val future = CompletableFuture<T>()
        executor.submit(Runnable {
            try {
                future.complete(task())
            } catch (t: Throwable) {
                future.completeExceptionally(t)
                // Rethrowing makes the submit() future fail too, so afterExecute also reports the
                // error to the handler.
                throw t
            }
        })
        @Suppress("DEPRECATION_ERROR")
        return future
    }
}
