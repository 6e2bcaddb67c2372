/*
 * Supplies guided-session step processing units taken only from the application container, queried
 * afresh on each call, with no bundle units added.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.allInstances
import com.jetbrains.test.steps.processing.StepProcessingUnit

class ContainerStepProcessingUnitsFactory(val container: ApplicationContainer) : StepProcessingUnitsFactory {
    override fun createStepProcessingUnits(): List<StepProcessingUnit> {
        return container.allInstances<StepProcessingUnit>()
    }
}
