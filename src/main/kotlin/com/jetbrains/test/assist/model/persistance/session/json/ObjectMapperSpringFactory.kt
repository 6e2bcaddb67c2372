/*
 * Keeps one shared instance, reached through the static instance field, that builds Jackson
 * ObjectMapper objects by passing its arguments to ObjectMapperFactory.newMapper. The private
 * constructor leaves that instance as the way in.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler

import org.apache.log4j.Logger

class ObjectMapperSpringFactory private constructor() {

    /**
     * JvmOverloads lets Java callers leave out the trailing arguments, which then default to a
     * logging handler on this class's logger and the thread's context class loader.
     */
    @JvmOverloads
    fun newMapper(
        testStatusProvider: AvailableTestExecutionStatusesProvider,
        errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER),
        classLoader: ClassLoader? = Thread.currentThread().contextClassLoader
    ): ObjectMapper {
        return ObjectMapperFactory.newMapper(
            testStatusProvider,
            errorHandler,
            // a null class loader falls back to the current thread's context class loader
            classLoader ?: Thread.currentThread().contextClassLoader
        )
    }

    companion object {
        @JvmStatic
        val instance = ObjectMapperSpringFactory()

        private val LOGGER = Logger.getLogger(ObjectMapperSpringFactory::class.java)
    }
}
