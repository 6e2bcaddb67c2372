package com.jetbrains.tests.specification.steps.interactive

import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.TestCaseStep
import java.io.File
import java.nio.file.Path

/** A step the processing units answer through a request to the tester. */
interface InteractiveTestCaseStepResult

/** A step that collects data; its request is prepared before it shows. */
interface InteractiveTestCaseStepData

/** A step that asks the tester for a value; [title] is the question. */
abstract class InteractiveTestCaseStep<T>(title: String) :
    TestCaseStep(StepExecutionMode.Interactive, title), InteractiveTestCaseStepResult, InteractiveTestCaseStepData {
    var value: T? = null
        private set

    fun set(value: T) {
        this.value = value
    }
}

open class YesNoRequestInteractiveTestCaseStep(title: String) : InteractiveTestCaseStep<Boolean>(title)

open class TextDataRequestInteractiveTestCaseStep(title: String) : InteractiveTestCaseStep<String>(title)

open class FileRequestInteractiveTestCaseStep(
    title: String,
    private val initialValue: File? = null,
    private val initialDirectory: File? = null,
    val addToJournal: Boolean = true
) : InteractiveTestCaseStep<Path>(title) {
    fun getInitialValue(): File? = initialValue
    fun getInitialDirectory(): File? = initialDirectory
}

open class FilesRequestInteractiveTestCaseStep(
    title: String,
    private val initialDirectory: File? = null,
    val addToJournal: Boolean = true
) : InteractiveTestCaseStep<Array<Path>>(title) {
    fun getInitialDirectory(): File? = initialDirectory
}

open class ItemRequestInteractiveTestCaseStep(
    title: String,
    val allowCustomItem: Boolean = false,
    private val items: suspend () -> List<Any>
) : InteractiveTestCaseStep<Any>(title) {
    suspend fun prepareDataAsync(): List<Any> = items()
}
