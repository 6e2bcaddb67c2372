/*
 * Builds a StageIconsSetter for a Kodein binding. It passes in the application configuration,
 * resolved from the container through ApplicationConfigurationTypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.StageIconsSetter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object StageIconsSetterFactory : (NoArgSimpleBindingKodein<*>) -> StageIconsSetter {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): StageIconsSetter {
        // Direct retrieval resolves the configuration when invoke runs.
        val kodein = receiver.dkodein

        return StageIconsSetter(kodein.Instance(TT(ApplicationConfigurationTypeReference())))
    }
}
