package com.jetbrains.assist.desktop.viewModels

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

/**
 * Moves between the screens: each screen is a view model made in the current container, on a
 * lifetime that ends when the screen leaves the history.
 */
interface ViewModelNavigationController {
    val canNavigateBack: IPropertyView<Boolean>

    fun <TViewModel : ViewModel> navigateTo(
        clearHistory: Boolean = false,
        newWindow: Boolean = false,
        obtainViewModel: ApplicationContainer.(lifetime: Lifetime) -> TViewModel
    )

    fun navigateBack()

    /** A controller whose screens are made in the container that [obtainNewContainer] gives. */
    fun with(obtainNewContainer: (current: ApplicationContainer) -> ApplicationContainer): ViewModelNavigationController
}
