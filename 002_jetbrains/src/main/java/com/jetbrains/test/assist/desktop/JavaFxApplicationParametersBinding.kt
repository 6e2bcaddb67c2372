package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.JavaFxApplicationParameters

import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds the parameters from the container's application, which is read only when invoked.
 */
internal class JavaFxApplicationParametersBinding(private val containerModules: ContainerModules) :
  (NoArgSimpleBindingKodein<*>) -> JavaFxApplicationParameters {

  /**
   * The container's application must be set before this binding is first resolved.
   */
  override fun invoke(singleton: NoArgSimpleBindingKodein<*>): JavaFxApplicationParameters =
    JavaFxApplicationParameters(containerModules.container.application.parameters)
}
