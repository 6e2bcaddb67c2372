package com.jetbrains.support.assist.desktop

import org.kodein.di.DKodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A binding's creator as a function object, for `singleton { Binding(this) }` and
 * `provider { Binding(this) }`: [create] runs in the binding's context, where `instance()`
 * resolves its dependencies.
 */
abstract class BindingProvider<T>(private val create: NoArgSimpleBindingKodein<*>.() -> T) : (NoArgSimpleBindingKodein<*>) -> T {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): T = binding.create()

    /** The creator of a two-argument factory; [create] gets the container and both arguments. */
    abstract class WithKodein3<T, A1, A2>(private val create: (DKodein, A1, A2) -> T) : (BindingKodein<*>, A1, A2) -> T {
        override fun invoke(binding: BindingKodein<*>, first: A1, second: A2): T = create(binding.dkodein, first, second)
    }
}
