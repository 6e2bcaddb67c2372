/*
 * Creates a PredefinedFontFactory from a font file name and ignores the container argument. Its
 * signature matches a Kodein binding that takes one argument.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.bindings.SimpleBindingKodein

internal object PredefinedFontFactoryCreator : (SimpleBindingKodein<Any>, String) -> PredefinedFontFactory {
    override fun invoke(multiton: SimpleBindingKodein<Any>, fontFileName: String): PredefinedFontFactory {
        return PredefinedFontFactory(fontFileName)
    }
}
