/*
 * Defines a no-argument Kodein binding body that builds a StageIconsSetter around the bound
 * ApplicationConfiguration, resolved again on every run.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.StageIconsSetter

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private val SIMPLE_STAGE_ICONS_SETTER_FACTORY: NoArgSimpleBindingKodein<*>.() -> StageIconsSetter = {
    StageIconsSetter(instance<ApplicationConfiguration>())
}
