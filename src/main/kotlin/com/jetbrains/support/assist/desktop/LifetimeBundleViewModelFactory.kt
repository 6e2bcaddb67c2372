/*
 * Adapts a three-argument creator to the two-argument shape of a Kodein multi-argument factory,
 * which passes Lifetime and BundleViewModel packed into one Multi2.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel

import org.kodein.di.Multi2
import org.kodein.di.bindings.BindingKodein

class LifetimeBundleViewModelFactory(
    private val creator: (BindingKodein<*>, Lifetime, BundleViewModel) -> Any
): (BindingKodein<*>, Multi2<Lifetime, BundleViewModel>) -> Any {
    override operator fun invoke(
        receiver: BindingKodein<*>,
        it: Multi2<Lifetime, BundleViewModel>
    ): Any {
        // a1 holds the Lifetime and a2 the BundleViewModel, matching the creator's parameter
        // order.
        return creator(receiver, it.a1, it.a2)
    }
}
