package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.JavaFxApplicationParameters

import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds the parameters from the application, which is read only when invoked.
 */
internal class JavaFxApplicationParametersBinding(private val application: DesktopApplication) :
  (NoArgSimpleBindingKodein<*>) -> JavaFxApplicationParameters {

  /**
   * The application must be set before this binding is first resolved.
   */
  override fun invoke(singleton: NoArgSimpleBindingKodein<*>): JavaFxApplicationParameters =
    JavaFxApplicationParameters(application.parameters)
}
