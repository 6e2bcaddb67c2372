/*
 * Wraps a TMS test plan for display, labelled by the plan's own string form.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.integrations.core.TmsTestPlan
import tornadofx.ItemViewModel

class TestPlanViewModel(testPlan: TmsTestPlan): ItemViewModel<TmsTestPlan>(testPlan) {
  override fun toString(): String = item.toString()
}
