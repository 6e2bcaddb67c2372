/*
 * Turns a five-parameter creator into a Kodein binding body that receives its four arguments as
 * one Multi4 tuple.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.Multi4
import org.kodein.di.bindings.BindingKodein

public class Multi4CreatorBinding(private val creator: (BindingKodein<*>, Any?, Any?, Any?, Any?) -> Any) :
    Function2<BindingKodein<*>, Multi4<*,*,*, *>, Any> {
    override fun invoke(receiver: BindingKodein<*>, it: Multi4<*, *, *, *>): Any {
        // The receiver is passed through unchanged, and a1 to a4 follow in tuple order.
        return creator(receiver, it.a1, it.a2, it.a3, it.a4)
    }
}
