package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/**
 * One navigation step. The lifetime definition can be terminated to end whatever that step bound
 * to it.
 */
class NavigationHistoryRecord(
    val lifetime: LifetimeDefinition,
    val relatedContainer: ApplicationContainer,
    /**
     * ViewModel which had been navigated to
     */
    val viewModel: ViewModel,
    /**
     * If true - navigation had been requested to show the view in a new window
     */
    val newWindowRequested: Boolean
)
