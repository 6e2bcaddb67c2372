/*
 * Describes an execution status by name, optional icon, optional RGB color and the provider
 * listing it, with one shared fallback for unknown names.
 */
package com.jetbrains.tests.specification.dynamic

import com.fasterxml.jackson.annotation.JsonIgnore

data class StatusColor(val red: Int, val green: Int, val blue: Int)

interface TestExecutionStatus {
    val name: String
    val iconPath: String?
    val color: StatusColor?
    val provider: AvailableTestExecutionStatusesProvider?

    companion object {
        /** The status of a name that no provider knows; it is in no provider's list. */
        val unknown: TestExecutionStatus = object : TestExecutionStatus {
            override val name = "Unknown"
            override val iconPath: String? = null
            override val color: StatusColor? = null
            // Hidden from Jackson, so serializing the unknown status writes no provider field.
            @get:JsonIgnore
            override val provider: AvailableTestExecutionStatusesProvider? = null
            override fun toString() = name
        }
    }
}
