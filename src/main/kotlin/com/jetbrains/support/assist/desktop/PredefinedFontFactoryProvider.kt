/*
 * Lets the DI container create a PredefinedFontFactory from a font file name given when the
 * binding is resolved.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.PredefinedFontFactory
import org.kodein.di.bindings.SimpleBindingKodein

/**
 * The factory provider for the DI container.
 */
internal object PredefinedFontFactoryProvider : (SimpleBindingKodein<*>, String) ->
PredefinedFontFactory {
    /**
     * The binding context is unused, and only the file name reaches the factory.
     */
    override fun invoke(binding: SimpleBindingKodein<*>, fontFileName: String): PredefinedFontFactory =
            PredefinedFontFactory(fontFileName)
}
