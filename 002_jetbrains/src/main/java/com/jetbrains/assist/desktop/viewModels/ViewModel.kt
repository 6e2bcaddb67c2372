/*
 * Base for screen view models. It loads a title prefix from configuration on construction. It
 * decides, through the overridable onCloseRequest, whether a close request closes the app or
 * navigates back.
 */
package com.jetbrains.assist.desktop.viewModels

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime

abstract class ViewModel(val lifetime: Lifetime,
                         val configuration: ApplicationConfiguration,
                         val navigationController: ViewModelNavigationController) : tornadofx.ViewModel() {

    open fun readyToGo() {}

    val titlePrefix : String

    init {
        // The key is the runtime subclass's simple name, so each subclass reads its own entry.
        titlePrefix = configuration.get(this.javaClass.simpleName)
    }

    protected open fun onCloseRequest(): CloseRequestResponse {

        return CloseRequestResponse.CloseApp
    }

    /***
     * @return true if application can be closed, false otherwise
     */
    fun requestClosing(): Boolean {

        return when (onCloseRequest()) {
            CloseRequestResponse.CloseApp -> true
            CloseRequestResponse.PreventAndGoBack -> {
                if (navigationController.canNavigateBack.value) {
                    navigationController.navigateBack()

                    false
                } else true
            }
        }
    }

    enum class CloseRequestResponse {
        CloseApp,
        PreventAndGoBack
    }
}
