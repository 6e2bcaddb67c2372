/*
 * Unpacks a Multi2 factory argument into the three-argument creator, which receives the binding
 * context first, then a1, then a2.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.Multi2
import org.kodein.di.bindings.BindingKodein

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory14(
   private val creator: (Any?, Any?, Any?) -> Any
) : Function2<BindingKodein<*>, Multi2<*, *>, Any> {
    override fun invoke(receiver: BindingKodein<*>, it: Multi2<*, *>): Any = creator.invoke(receiver, it.a1, it.a2)
}
