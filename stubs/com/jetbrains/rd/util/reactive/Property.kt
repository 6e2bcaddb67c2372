// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.runLogged

/** Property with a value from the start; setting a value equal to the current one fires nothing. */
class Property<T>(initial: T) : IProperty<T> {
    private val change = Signal<T>()

    @Volatile
    private var current: T = initial

    override var value: T
        get() = current
        set(newValue) {
            if (current == newValue) return
            current = newValue
            change.fire(newValue)
        }

    override fun set(newValue: T) {
        value = newValue
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        runLogged("Property handler") { handler(current) }
    }

    override fun toString(): String = "Property($current)"
}

/** Property that starts without a value; setting a value equal to the current one fires nothing. */
class OptProperty<T : Any> : IOptProperty<T> {
    override val change = Signal<T>()

    @Volatile
    private var current: T? = null

    override val valueOrNull: T? get() = current

    override fun set(newValue: T) {
        if (current == newValue) return
        current = newValue
        change.fire(newValue)
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        current?.let { runLogged("Property handler") { handler(it) } }
    }

    override fun toString(): String = "OptProperty(${current ?: "<no value>"})"
}
