/*
 * Turns a JSON status into a TestExecutionStatus, taking the text either from a plain string or
 * from an object's name field and passing it to the status provider. Read failures and a missing
 * name go to the error handler and produce null.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import com.jetbrains.util.ErrorHandler
import com.jetbrains.util.LoggingErrorHandler
import org.apache.log4j.Logger
import java.io.IOException

/**
 * Deserialize TestExecutionStatus from a plain string value or from the "name" field of an object
 */
internal class TestExecutionStatusDeserializer(
    private val testStatusProvider: AvailableTestExecutionStatusesProvider,
    private val errorHandler: ErrorHandler = LoggingErrorHandler(LOGGER)
) : JsonDeserializer<TestExecutionStatus>() {

    private companion object {
        @Suppress("DEPRECATION")
        private val LOGGER = Logger.getLogger(TestExecutionStatusDeserializer::class.java)
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): TestExecutionStatus? {
        var testExecutionStatus: String? = null
        try {
            // For a string token this gives its text; when the parser sits on the start of an
            // object it gives null, which sends control to the object branch below.
            testExecutionStatus = p.valueAsString
        } catch (ioe: IOException) {
            errorHandler.onError(ioe)
            return null
        }
        if (testExecutionStatus == null) {
            val codec = p.codec
            val jsonObject = codec.readTree<TreeNode>(p) as ObjectNode
            testExecutionStatus = jsonObject["name"]?.let { node ->
                codec.treeAsTokens(node).use { parser ->
                    parser.codec.readValue(parser, String::class.java)
                }
            }
            // Reached when the object has no name field or the field is JSON null.
            if (testExecutionStatus == null) {
                errorHandler.onError(null, "${TestExecutionStatus::class.simpleName} is null")
                return null
            }
        }

        // Whatever the provider maps this text to is returned unchanged.
        return testStatusProvider.fromString(testExecutionStatus)
    }
}
