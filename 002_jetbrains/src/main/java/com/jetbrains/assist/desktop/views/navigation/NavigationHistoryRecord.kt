/*
 * Immutable history entry that bundles a view model with its lifetime definition, its owning
 * container, and whether it asked for a new window.
 */
package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class NavigationHistoryRecord(
    val lifetime: LifetimeDefinition,
    val relatedContainer: ApplicationContainer,
    val viewModel: ViewModel,
    val newWindowRequested: Boolean
)
