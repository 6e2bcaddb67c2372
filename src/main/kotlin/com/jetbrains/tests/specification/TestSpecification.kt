package com.jetbrains.tests.specification

import com.jetbrains.tests.specification.icons.IconProvider
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.TestStepsContainer
import com.jetbrains.tests.specification.steps.manual.InstructionTestCaseStep

/**
 * Anything a test specification is made of: suites, test cases and their steps.
 */
interface TestSpecificationElement {
    val title: String
}

interface IdProvider {
    val id: TsfId
}

interface TagProvider {
    val tags: Set<String>
}

interface IssueProvider {
    val issues: Set<String>
}

interface MetadataProvider {
    val metadata: Map<String, String>
}

interface TestCaseContainer {
    val testCases: List<TestCase>
}

/**
 * Identifier of a suite or test case; its text is the raw id, which journals and reports store.
 */
data class TsfId(val value: String) {
    override fun toString() = value
}

open class TestSuite(
    override val title: String,
    override val id: TsfId = TsfId(title),
    override val tags: Set<String> = emptySet(),
    override val issues: Set<String> = emptySet(),
    override val metadata: Map<String, String> = emptyMap(),
    override val iconPath: String? = null
) : TestSpecificationElement, IdProvider, TagProvider, IssueProvider, MetadataProvider, IconProvider,
    TestCaseContainer {
    internal val mutableTestCases = mutableListOf<TestCase>()
    override val testCases: List<TestCase>
        get() = mutableTestCases

    override fun toString() = title
}

class TestCase(
    override val title: String,
    val suite: TestSuite? = null,
    override val id: TsfId = TsfId(if (suite == null) title else "${suite.id}/$title"),
    var description: String = "",
    override val tags: Set<String> = emptySet(),
    override val issues: Set<String> = emptySet(),
    override val metadata: Map<String, String> = emptyMap(),
    override val iconPath: String? = null,
    steps: List<TestCaseStep> = emptyList()
) : TestSpecificationElement, IdProvider, TagProvider, IssueProvider, MetadataProvider, IconProvider,
    TestStepsContainer {
    private val mutableSteps = steps.toMutableList()
    override val steps: List<TestCaseStep>
        get() = mutableSteps

    fun step(step: TestCaseStep) {
        mutableSteps += step
    }

    /** `+"…"` adds a manual instruction: the tester does it and goes on, or skips it. */
    operator fun String.unaryPlus() = step(InstructionTestCaseStep(this))

    /**
     * `-"…"` adds a check whose outcome the tester has to confirm: the step is an instruction that
     * requires confirmation (confirm, cancel and continue, or skip).
     */
    operator fun String.unaryMinus() = step(InstructionTestCaseStep(this, isConfirmationRequired = true))

    /** `not("…")` is the same confirmed check as `-"…"`, in words. */
    fun not(title: String) = title.unaryMinus()

    override fun toString() = title
}

/**
 * Adds a test case to the suite; [init] fills its steps.
 */
fun TestSuite.test(title: String, init: TestCase.() -> Unit): TestCase =
    TestCase(title, this).apply(init).also { mutableTestCases += it }
