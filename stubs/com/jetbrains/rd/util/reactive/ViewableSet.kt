// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.runLogged

/** Read-only set that reports additions and removals; [advise] first replays the items as Add. */
interface IViewableSet<out T : Any> : Set<T>, ISource<IViewableSet.Event<T>> {
    data class Event<out T : Any>(val kind: AddRemove, val value: T)
}

/** Mutable set (insertion-ordered) in which every addition and removal fires an event. */
class ViewableSet<T : Any> : AbstractMutableSet<T>(), IViewableSet<T> {
    private val items = LinkedHashSet<T>()
    private val change = Signal<IViewableSet.Event<T>>()

    override val size: Int get() = items.size

    override fun contains(element: T): Boolean = items.contains(element)

    override fun add(element: T): Boolean {
        if (!items.add(element)) return false
        change.fire(IViewableSet.Event(AddRemove.Add, element))
        return true
    }

    override fun remove(element: T): Boolean {
        if (!items.remove(element)) return false
        change.fire(IViewableSet.Event(AddRemove.Remove, element))
        return true
    }

    override fun iterator(): MutableIterator<T> = object : MutableIterator<T> {
        private val inner = items.iterator()
        private var last: T? = null

        override fun hasNext(): Boolean = inner.hasNext()
        override fun next(): T = inner.next().also { last = it }
        override fun remove() {
            val removed = checkNotNull(last) { "next() has not been called" }
            inner.remove()
            last = null
            change.fire(IViewableSet.Event(AddRemove.Remove, removed))
        }
    }

    override fun advise(lifetime: Lifetime, handler: (IViewableSet.Event<T>) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        items.toList().forEach { item ->
            runLogged("Set handler") { handler(IViewableSet.Event(AddRemove.Add, item)) }
        }
    }
}
