package com.jetbrains.integrations.testrail

import com.fasterxml.jackson.annotation.JsonIgnore
import com.google.gson.JsonObject
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.StatusColor
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import java.util.concurrent.ConcurrentHashMap

/** A result status of a TestRail server; [name] is its label ("Passed"), [systemName] its name ("passed"). */
class TestRailStatus(
    @get:JsonIgnore val statusId: Long,
    @get:JsonIgnore val systemName: String,
    override val name: String,
    override val color: StatusColor?,
    @get:JsonIgnore val isUntested: Boolean,
    private val owner: () -> AvailableTestExecutionStatusesProvider
) : TestExecutionStatus {
    override val iconPath: String? = null

    @get:JsonIgnore
    override val provider: AvailableTestExecutionStatusesProvider
        get() = owner()

    /** Whether a status of a session (by its name) means this one. */
    fun matches(statusName: String) = name.equals(statusName, true) || systemName.equals(statusName, true)

    override fun toString() = name
}

/**
 * The statuses a TestRail server offers for results (its "untested" status is left out: no result
 * can be given it). `passed` is the default positive outcome and `failed` the negative one.
 */
class TestRailStatusesProvider(statuses: List<JsonObject>) : AvailableTestExecutionStatusesProvider {
    val statuses: List<TestRailStatus> = statuses.map { status ->
        TestRailStatus(
            statusId = status.long("id") ?: 0,
            systemName = status.string("name") ?: "",
            name = status.string("label") ?: status.string("name") ?: "Status ${status.long("id")}",
            color = status.long("color_medium")?.let { StatusColor((it shr 16 and 0xFF).toInt(), (it shr 8 and 0xFF).toInt(), (it and 0xFF).toInt()) },
            isUntested = status.bool("is_untested")
        ) { this }
    }

    override val availableStatuses: List<TestExecutionStatus> = this.statuses.filterNot { it.isUntested }

    override val defaultForPositiveOutcome: TestExecutionStatus =
        find("passed") ?: availableStatuses.firstOrNull() ?: TestExecutionStatus.unknown

    override val defaultForNegativeOutcome: TestExecutionStatus =
        find("failed") ?: availableStatuses.lastOrNull() ?: TestExecutionStatus.unknown

    override fun fromString(testExecutionStatus: String): TestExecutionStatus =
        availableStatuses.firstOrNull { it.name == testExecutionStatus } ?: TestExecutionStatus.unknown

    fun find(statusName: String): TestRailStatus? = statuses.firstOrNull { it.matches(statusName) }
}

/**
 * The statuses as session reports record them, to read the reports of sessions run from a TestRail
 * plan without the server: a name [own] knows is its status, any other one a TestRail status of
 * that label, one a name. `Passed` is the default positive outcome and `Failed` the negative one,
 * as TestRail names them.
 */
class RecordedTestRailStatusesProvider(private val own: AvailableTestExecutionStatusesProvider) : AvailableTestExecutionStatusesProvider {
    private val recorded = ConcurrentHashMap<String, TestRailStatus>()

    override val availableStatuses: List<TestExecutionStatus> get() = recorded.values.toList()

    override val defaultForPositiveOutcome: TestExecutionStatus get() = fromString("Passed")

    override val defaultForNegativeOutcome: TestExecutionStatus get() = fromString("Failed")

    override fun fromString(testExecutionStatus: String): TestExecutionStatus =
        own.fromString(testExecutionStatus).takeUnless { it === TestExecutionStatus.unknown }
            ?: recorded.computeIfAbsent(testExecutionStatus) { TestRailStatus(0, it, it, null, false) { this } }
}
