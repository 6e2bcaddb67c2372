/*
 * Base for screen view models that share a lifetime, configuration and navigation controller.
 * Subclasses override onCloseRequest to choose whether a close request closes the app or navigates
 * back, and requestClosing turns that choice into a yes/no answer.
 */
package com.jetbrains.assist.desktop.viewModels

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime

abstract class ViewModel(
  val lifetime: Lifetime,
  val configuration: ApplicationConfiguration,
  protected val navigationController: ViewModelNavigationController
) : tornadofx.ViewModel() {

  /**
   * Keyed by the concrete subclass's simple class name rather than ViewModel, and read once at
   * construction.
   */
  val titlePrefix: String = configuration[this::class.java.simpleName]

  protected open fun onCloseRequest() = CloseRequestResponse.CloseApp

  open fun readyToGo() {
  }

  /**
   * Returns true when closing may proceed; PreventAndGoBack blocks closing only when back
   * navigation is possible, and performs that navigation.
   */
  fun requestClosing(): Boolean =
    when (onCloseRequest()) {
      CloseRequestResponse.CloseApp -> true
      CloseRequestResponse.PreventAndGoBack -> {
        if (navigationController.canNavigateBack.value) {
          navigationController.navigateBack()
          false
        } else {
          //nothing to navigate back to, allow closing
          true
        }
      }
    }

  enum class CloseRequestResponse {
    CloseApp,
    PreventAndGoBack
  }
}
