/*
 * Wraps a plain List so it can be handed out as an IViewableList whose content never changes.
 * Every read delegates to the wrapped list, and the change signal is created but nothing in this
 * class fires it. Subscribers instead get the current content replayed as Add events, in index
 * order, right after they are registered on the signal. A handler that throws on one element is
 * logged, and the replay goes on with the next element.
 */
package com.jetbrains.collections

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Signal
import org.apache.log4j.Logger

/**
 * Wrapper for read only view in IViewableList
 */

class ImmutableViewableList<out T : Any>(private val list: List<T>) : IViewableList<T>, List<T> by list {
    override fun contains(element: @UnsafeVariance T): Boolean {
        return list.contains(element)
    }

    override fun containsAll(elements: Collection<@UnsafeVariance T>): Boolean {
        return list.containsAll(elements)
    }

    override fun get(index: Int): T {
        return list[index]
    }

    override fun indexOf(element: @UnsafeVariance T): Int {
        return list.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return list.isEmpty()
    }

    override fun iterator(): Iterator<T> {
        return list.iterator()
    }

    override fun lastIndexOf(element: @UnsafeVariance T): Int {
        return list.lastIndexOf(element)
    }

    override fun listIterator(): ListIterator<T> {
        return list.listIterator()
    }

    override fun listIterator(index: Int): ListIterator<T> {
        return list.listIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<@UnsafeVariance T> {
        return list.subList(fromIndex, toIndex)
    }

    override val change: Signal<IViewableList.Event<@UnsafeVariance T>> = Signal()

    override val size: Int
        get() = list.size

    override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<@UnsafeVariance T>) -> Unit) {
        // A dead lifetime returns at once, so nothing is registered and nothing is replayed.
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        // Replay the current content as Add events to the new subscriber
        withIndex().forEach {
            try {
                // For a list [a, b] the handler sees Add(0, a) and then Add(1, b).
                handler(IViewableList.Event.Add(it.index, it.value))
            } catch (t: Throwable) {
                LOGGER.error(t.message, t)
            }
        }
    }

    companion object {
        private val LOGGER = Logger.getLogger(ImmutableViewableList::class.java)
        fun <T : Any> List<T>.toViewableList(): IViewableList<T> = ImmutableViewableList(this)
    }
}
