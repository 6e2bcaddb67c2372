/*
 * Adapts a creator that takes a Lifetime and a PersistentSessionReport separately to the Kodein
 * factory shape, which receives both in one Multi2.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport

import org.kodein.di.Multi2
import org.kodein.di.bindings.BindingKodein

class LifetimePersistentSessionReportFactory(
    private val creator: (BindingKodein<*>, Lifetime, PersistentSessionReport) -> Any
) : (BindingKodein<*>, Multi2<Lifetime, PersistentSessionReport>) -> Any {
    /**
     * Passes the receiver through unchanged and hands a1 and then a2 to the creator.
     */
    override fun invoke(
        receiver: BindingKodein<*>,
        it: Multi2<Lifetime, PersistentSessionReport>
    ): Any = creator(receiver, it.a1, it.a2)
}
