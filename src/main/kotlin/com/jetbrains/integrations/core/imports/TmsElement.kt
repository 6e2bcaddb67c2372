package com.jetbrains.integrations.core.imports

import com.jetbrains.integrations.core.TmsTestPlan

/** An item of a test-management system (a project, a plan, a run), known by its id there. */
interface TmsElement {
    val id: String
    val name: String
}

typealias TmsTestPlanDescriptor = TmsTestPlan
