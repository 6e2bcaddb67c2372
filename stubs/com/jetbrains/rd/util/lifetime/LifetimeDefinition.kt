// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.lifetime

import com.jetbrains.rd.util.runLogged

/**
 * A lifetime that is ended explicitly by [terminate] (or by the end of a lifetime it was nested
 * in). Thread-safe; termination actions run outside the internal lock.
 */
class LifetimeDefinition : Lifetime() {
    private val lock = Any()

    /** Pending termination actions in registration order; null once termination has started. */
    private var actions: ArrayList<() -> Unit>? = ArrayList()

    /** This definition seen as a [Lifetime]. */
    val lifetime: Lifetime get() = this

    override val isTerminated: Boolean get() = synchronized(lock) { actions == null }

    override fun tryAdd(action: () -> Unit): Boolean = synchronized(lock) {
        val list = actions ?: return false
        list.add(action)
        true
    }

    override fun remove(action: () -> Unit) {
        synchronized(lock) {
            val list = actions ?: return
            for (i in list.indices.reversed()) {
                if (list[i] === action) {
                    list.removeAt(i)
                    return
                }
            }
        }
    }

    /**
     * Ends this lifetime: runs the registered actions and terminates nested definitions, last
     * registered first, then leaves the parents. A throwing action is logged and the others still
     * run. Returns false if termination had already started. [force] is accepted for callers that
     * pass it; termination is always immediate.
     */
    @Suppress("UNUSED_PARAMETER")
    fun terminate(force: Boolean = false): Boolean {
        val toRun = synchronized(lock) {
            val list = actions ?: return false
            actions = null
            list
        }
        for (i in toRun.indices.reversed()) {
            runLogged("Lifetime termination action") { toRun[i]() }
        }
        return true
    }

    /** Makes this definition end when [parent] ends; detaches from [parent] when it ends first. */
    internal fun attachTo(parent: Lifetime) {
        val terminator: () -> Unit = { terminate() }
        if (!parent.tryAdd(terminator)) {
            terminate()
            return
        }
        if (!tryAdd { parent.remove(terminator) }) parent.remove(terminator)
    }

    override fun toString(): String = "LifetimeDefinition(" + (if (isTerminated) "terminated" else "alive") + ")"
}
