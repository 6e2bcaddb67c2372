// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

/** Sets [target] to [tf] of every value the receiver delivers (including a current value or replay). */
fun <TSrc, TDst> ISource<TSrc>.flowInto(lifetime: Lifetime, target: IMutablePropertyBase<TDst>, tf: (TSrc) -> TDst) =
    advise(lifetime) { target.set(tf(it)) }

/** Like advise, also passing the previously delivered value ([Maybe.None] on the first call). */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
    var prev: Maybe<T> = Maybe.None
    advise(lifetime) { cur ->
        val before = prev
        prev = Maybe.Just(cur)
        handler(before, cur)
    }
}

/** Like view, skipping null values (the nested lifetime of the previous value still ends on them). */
fun <T : Any> IViewable<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) =
    view(lifetime) { valueLifetime, value -> if (value != null) handler(valueLifetime, value) }

fun ISignal<Unit>.fire() = fire(Unit)

/** Negation that follows the receiver. */
operator fun IPropertyView<Boolean>.not(): IPropertyView<Boolean> =
    ComputedView(listOf(this)) { !this.value }

/** Conjunction that follows both operands. */
infix fun IPropertyView<Boolean>.and(other: IPropertyView<Boolean>): IPropertyView<Boolean> =
    ComputedView(listOf(this, other)) { this.value && other.value }

/**
 * Read-only property computed from [sources]. It holds no state: [value] is computed on each read,
 * and each subscriber subscribes to the sources itself and hears only values that differ from the
 * last one it heard.
 */
private class ComputedView<T>(
    private val sources: List<IPropertyView<*>>,
    private val compute: () -> T,
) : IPropertyView<T> {
    override val value: T get() = compute()

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        val lock = Any()
        var heardAny = false
        var last: T? = null
        val onSourceChange: (Any?) -> Unit = {
            val next = compute()
            val changed = synchronized(lock) {
                if (heardAny && last == next) {
                    false
                } else {
                    heardAny = true
                    last = next
                    true
                }
            }
            if (changed) handler(next)
        }
        sources.forEach { it.advise(lifetime, onSourceChange) }
    }

    override fun toString(): String = "ComputedView($value)"
}
