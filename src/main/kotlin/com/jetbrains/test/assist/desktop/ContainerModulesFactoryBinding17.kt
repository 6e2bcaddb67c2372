package com.jetbrains.test.assist.desktop

import org.kodein.di.Multi2
import org.kodein.di.bindings.BindingKodein

// Spreads the two factory arguments into the creator.
class ContainerModulesFactoryBinding17(private val creator: BindingKodein<*>.(Any?, Any?) -> Any) : (BindingKodein<*>, Multi2<*, *>) -> Any {
    /**
     * a1 maps to the creator's first parameter, a2 to its second.
     */
    override fun invoke(receiver: BindingKodein<*>, it: Multi2<*, *>): Any = receiver.creator(it.a1, it.a2)
}
