// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.lifetime

/**
 * The span during which subscriptions and resources stay active. When it ends, the actions
 * registered with [onTermination] run in reverse order of registration (nested lifetimes included).
 * The only kinds are [Lifetime.Eternal] and [LifetimeDefinition].
 */
abstract class Lifetime internal constructor() {

    /** True once termination has started; alive lifetimes are the others (see [isAlive]). */
    abstract val isTerminated: Boolean

    /** Stores [action] to be run on termination; false (and nothing stored) if already terminated. */
    internal abstract fun tryAdd(action: () -> Unit): Boolean

    /** Forgets an action stored by [tryAdd] (compared by identity); no-op if absent. */
    internal abstract fun remove(action: () -> Unit)

    /** Runs [action] when this lifetime ends, or right away if it has already ended. */
    fun onTermination(action: () -> Unit) {
        if (!tryAdd(action)) action()
    }

    /** A new definition that ends with this lifetime at the latest (earlier if terminated itself). */
    fun createNested(): LifetimeDefinition = LifetimeDefinition().also { it.attachTo(this) }

    /** Runs [action] and returns its result only while this lifetime is alive; null otherwise. */
    inline fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

    companion object {
        /** Never ends: actions registered on it never run, subscriptions on it last forever. */
        val Eternal: Lifetime = EternalLifetime

        /** Alias of [Eternal]. */
        @get:JvmName("getEternalAlias")
        val eternal: Lifetime get() = Eternal

        /** Runs [block] with a fresh lifetime that is terminated when the block returns or throws. */
        inline fun <T> using(block: (Lifetime) -> T): T {
            val definition = LifetimeDefinition()
            try {
                return block(definition)
            } finally {
                definition.terminate()
            }
        }
    }
}

private object EternalLifetime : Lifetime() {
    override val isTerminated: Boolean get() = false
    override fun tryAdd(action: () -> Unit): Boolean = true // accepted, but will never run
    override fun remove(action: () -> Unit) {}
    override fun toString(): String = "Lifetime.Eternal"
}

val Lifetime.isAlive: Boolean get() = !isTerminated

/** Closes [closeable] when the lifetime ends (right away if it has already ended). */
fun Lifetime.onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

/** A lifetime that ends as soon as either this one or [other] ends. */
infix fun Lifetime.intersect(other: Lifetime): Lifetime =
    LifetimeDefinition().also {
        it.attachTo(this)
        it.attachTo(other)
    }
