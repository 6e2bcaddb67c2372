// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.lifetime

/** A chain of lifetimes nested in [parent] where at most one, the latest, is alive. */
class SequentialLifetimes(private val parent: Lifetime) {
    private var current: LifetimeDefinition? = null

    /** Terminates the previous lifetime (if any) and returns a new one nested in the parent. */
    @Synchronized
    fun next(): Lifetime {
        current?.terminate()
        return parent.createNested().also { current = it }
    }

    /** Terminates the latest lifetime, if any. */
    @Synchronized
    fun terminateCurrent() {
        current?.terminate()
    }
}
