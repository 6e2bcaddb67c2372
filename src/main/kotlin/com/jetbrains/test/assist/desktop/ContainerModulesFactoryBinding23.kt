package com.jetbrains.test.assist.desktop

import org.kodein.di.Multi2
import org.kodein.di.bindings.BindingKodein

// Spreads the two factory arguments into the creator.
class ContainerModulesFactoryBinding23(private val creator: BindingKodein<*>.(Any?, Any?) -> Any) : (BindingKodein<*>, Multi2<*, *>) -> Any {
    /**
     * a1 then a2; swapping them hands the creator its arguments reversed.
     */
    override fun invoke(receiver: BindingKodein<*>, it: Multi2<*, *>): Any = receiver.creator(it.a1, it.a2)
}
