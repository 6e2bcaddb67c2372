/*
 * Wraps a TmsElement test plan in a TornadoFX item model whose display text is the element's own.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.integrations.core.imports.TmsElement
import tornadofx.ItemViewModel

class TestPlanViewModel(testPlan : TmsElement) : ItemViewModel<TmsElement>(initialValue = testPlan) {
    override fun toString(): String = item.toString()
}
