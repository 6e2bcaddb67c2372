/*
 * Reports errors; the logging handler logs the given message, or the exception's own message when
 * none is given.
 */
package com.jetbrains.util

import org.apache.log4j.Logger

interface ErrorHandler {
    fun onError(exception: Throwable? = null, message: String? = null)
}

class LoggingErrorHandler(private val logger: Logger) : ErrorHandler {
    override fun onError(exception: Throwable?, message: String?) {
        logger.error(message ?: exception?.message, exception)
    }
}
