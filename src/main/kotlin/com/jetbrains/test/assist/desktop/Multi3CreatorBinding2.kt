/*
 * Public counterpart of Multi3CreatorBinding: it unpacks a Multi3 into three separate creator
 * arguments and passes the Kodein receiver along.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.Multi3
import org.kodein.di.bindings.BindingKodein

public class Multi3CreatorBinding2(private val creator: (BindingKodein<*>, Any?, Any?, Any?) -> Any) :
    Function2<BindingKodein<*>, Multi3<*,*,*>, Any> {
    override fun invoke(receiver: BindingKodein<*>, it: Multi3<*, *, *>): Any {
        // The argument order follows the tuple, a1, a2, a3.
        return creator(receiver, it.a1, it.a2, it.a3)
    }
}
