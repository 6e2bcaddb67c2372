/*
 * Builds the step processing units for a guided session from two sources: every StepProcessingUnit
 * instance in the application container, followed by the compiled bundle's own processing units.
 */
package com.jetbrains.test.assist.desktop.sessions.guided.steps.processing

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.allInstances
import com.jetbrains.assist.model.persistence.bundles.CompiledBundle
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.StepProcessingUnitsFactory
import com.jetbrains.test.steps.processing.StepProcessingUnit

class BundleAndContainerStepProcessingUnitsFactory(
    val bundle: CompiledBundle,
    val container: ApplicationContainer
) : StepProcessingUnitsFactory {
    override fun createStepProcessingUnits(): List<StepProcessingUnit> {
        // The list plus keeps order and duplicates, so container units precede bundle units, and
        // each call queries the container again.
        return container.allInstances<StepProcessingUnit>() + bundle.processingUnits
    }
}
