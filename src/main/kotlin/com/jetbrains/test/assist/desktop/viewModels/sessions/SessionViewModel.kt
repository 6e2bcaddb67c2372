/*
 * Base class for session view models: it passes lifetime, configuration and navigation controller
 * on to ViewModel and requires each subclass to supply a JavaFX string property holding the
 * session name.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import javafx.beans.property.SimpleStringProperty

abstract class SessionViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController
) : ViewModel(lifetime, configuration, navigationController) {

    abstract val sessionName: SimpleStringProperty

}
