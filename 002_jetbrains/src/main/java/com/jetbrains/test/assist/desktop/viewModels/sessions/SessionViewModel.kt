/*
 * Declares the common base for session screens: a ViewModel built from a lifetime, a configuration
 * and a navigation controller, which every subclass must extend with its own session name
 * property.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import javafx.beans.property.SimpleStringProperty

abstract class SessionViewModel(lifetime: Lifetime,
                                configuration: ApplicationConfiguration,
                                navigationController: ViewModelNavigationController)
    : ViewModel(lifetime, configuration, navigationController) {

    abstract val sessionName: SimpleStringProperty
}
