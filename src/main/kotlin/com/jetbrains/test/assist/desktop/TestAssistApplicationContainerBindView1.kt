/*
 * Wraps a creator of unknown function type so Kodein can call it as a typed view factory.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import org.kodein.di.bindings.BindingKodein

class TestAssistApplicationContainerBindView1<in M, out V : View<*>>(
    private val creator: Function2<*, *, *>
) : (BindingKodein<*>, M) -> V {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(factory: BindingKodein<*>, viewModel: M): V {
        // The unchecked cast passes the context and view model unchanged to the creator.
        return (creator as (BindingKodein<*>, M) -> V)(factory, viewModel)
    }
}
