/*
 * Adapts a three-argument creator to a factory body: it passes the binding context, then the
 * Multi2's a1, then its a2, in that order.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.Multi2
import org.kodein.di.bindings.BindingKodein

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory11(
   private val creator: (Any?, Any?, Any?) -> Any
) : Function2<BindingKodein<*>, Multi2<*, *>, Any> {
    override fun invoke(receiver: BindingKodein<*>, it: Multi2<*, *>): Any = creator.invoke(receiver, it.a1, it.a2)
}
