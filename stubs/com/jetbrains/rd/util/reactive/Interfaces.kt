// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive

/** Something that delivers values to subscribers until the subscription's lifetime ends. */
interface ISource<out T> {
    fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

/** Something whose values each get their own lifetime. */
interface IViewable<out T> {
    fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit)
}

interface ISignal<T> : ISource<T> {
    /** Delivers [value] to every current subscriber. */
    fun fire(value: T)
}

interface IPropertyBase<out T> : ISource<T>, IViewable<T> {
    /**
     * Calls [handler] for every value [advise] delivers, with a lifetime nested in [lifetime] that
     * ends when the next value arrives or when [lifetime] ends.
     */
    override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
        if (!lifetime.isAlive) return
        val valueLifetimes = SequentialLifetimes(lifetime)
        advise(lifetime) { value -> handler(valueLifetimes.next(), value) }
    }
}

interface IMutablePropertyBase<T> : IPropertyBase<T> {
    fun set(newValue: T)
}

/** A property that always has a value. */
interface IPropertyView<out T> : IPropertyBase<T> {
    val value: T

    /** Calls [handler] with the current value right away, then with every new value. */
    override fun advise(lifetime: Lifetime, handler: (T) -> Unit)

    operator fun invoke(): T = value
}

interface IProperty<T> : IPropertyView<T>, IMutablePropertyBase<T> {
    override var value: T

    override fun set(newValue: T) {
        value = newValue
    }
}

/** A property that may have no value yet. */
interface IOptPropertyView<out T : Any> : IPropertyBase<T> {
    val valueOrNull: T?

    /** Delivers each new value, but not the current one. */
    val change: ISource<T>

    /** Calls [handler] with the current value right away if there is one, then with every new value. */
    override fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IOptProperty<T : Any> : IOptPropertyView<T>, IMutablePropertyBase<T>
