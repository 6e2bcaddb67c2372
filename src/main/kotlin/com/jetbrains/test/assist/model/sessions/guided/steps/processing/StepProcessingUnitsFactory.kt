/*
 * Declares a single method that builds a list of step processing units.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing

import com.jetbrains.test.steps.processing.StepProcessingUnit

interface StepProcessingUnitsFactory {
    fun createStepProcessingUnits(): List<StepProcessingUnit>
}
