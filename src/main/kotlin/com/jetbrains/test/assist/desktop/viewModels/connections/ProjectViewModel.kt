/*
 * Wraps a TMS project for display, labelled by the project's own string form.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.integrations.core.TmsProject
import tornadofx.ItemViewModel

class ProjectViewModel(tmsProject: TmsProject)
  : ItemViewModel<TmsProject>(tmsProject) {
  override fun toString() = item.toString()
}
