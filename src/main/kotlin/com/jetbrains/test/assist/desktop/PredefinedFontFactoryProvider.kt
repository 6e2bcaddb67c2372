/*
 * Defines a Kodein binding body that builds a PredefinedFontFactory from the given font file name.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.bindings.SimpleBindingKodein

private val PREDEFINED_FONT_FACTORY_PROVIDER: SimpleBindingKodein<*>.(String) -> PredefinedFontFactory = { fontFileName: String ->
    PredefinedFontFactory(fontFileName)
}
