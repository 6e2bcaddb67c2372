/*
 * View model for an exploratory test session, built on SessionViewModel; its constructor forwards
 * lifetime, configuration and navigation controller unchanged, and sessionName is supplied through
 * a getter rather than a stored field.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionViewModel
import javafx.beans.property.SimpleStringProperty

class ExploratoryTestSessionViewModel(lifetime: Lifetime,
                                      configuration: ApplicationConfiguration,
                                      navigationController: ViewModelNavigationController)
  : SessionViewModel(lifetime, configuration, navigationController) {


  override val sessionName: SimpleStringProperty
    get() = TODO("not implemented")
}
