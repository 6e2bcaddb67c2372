/*
 * Kodein binding function that builds a new PredefinedFontFactory from the given font file name on
 * each call, ignoring the binding context.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.PredefinedFontFactory

import org.kodein.di.bindings.SimpleBindingKodein

internal object PredefinedFontFactoryProvider: (SimpleBindingKodein<*>, String) -> PredefinedFontFactory {
  override fun invoke(factory: SimpleBindingKodein<*>, fontFileName: String): PredefinedFontFactory =
    PredefinedFontFactory(fontFileName)

}
