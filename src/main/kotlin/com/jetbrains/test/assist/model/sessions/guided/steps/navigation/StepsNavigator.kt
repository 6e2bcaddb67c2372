/*
 * Cursor over a step hierarchy: currentStep is the position, the has flags tell which moves are
 * possible, and each goto method moves one way and reports whether it moved.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.navigation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep

interface StepsNavigator {
    val currentStep: IProperty<IndexedTestSessionStep>
    val hasSubStep: IProperty<Boolean>
    val hasNextStep: IProperty<Boolean>
    val hasParentStep: IProperty<Boolean>

    fun gotoSubStep(): Boolean
    fun gotoNextStep(): Boolean
    fun gotoParentStep(): Boolean
}
