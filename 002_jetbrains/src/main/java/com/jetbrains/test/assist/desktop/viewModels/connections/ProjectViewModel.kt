/*
 * Wraps a TMS project descriptor in a TornadoFX item view model whose text is the descriptor's own
 * string form.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.integrations.core.imports.TmsProjectDescriptor
import tornadofx.ItemViewModel

class ProjectViewModel(tmsProject: TmsProjectDescriptor) : ItemViewModel<TmsProjectDescriptor>(tmsProject) {
    override fun toString(): String = item.toString()
}
