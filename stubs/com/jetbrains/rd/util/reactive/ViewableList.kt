// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.runLogged

enum class AddRemove { Add, Remove }

/**
 * Read-only list that reports its changes. Implementations provide [change] and [advise]; [advise]
 * must first replay the current items as [Event.Add] events (index order) and then deliver every
 * change.
 */
interface IViewableList<out V : Any> : List<V>, ISource<IViewableList.Event<V>> {

    sealed class Event<out V : Any>(val index: Int) {
        class Add<out V : Any>(index: Int, val newValue: V) : Event<V>(index) {
            override fun toString(): String = "Add($index, $newValue)"
        }

        class Remove<out V : Any>(index: Int, val oldValue: V) : Event<V>(index) {
            override fun toString(): String = "Remove($index, $oldValue)"
        }

        class Update<out V : Any>(index: Int, val oldValue: V, val newValue: V) : Event<V>(index) {
            override fun toString(): String = "Update($index, $oldValue -> $newValue)"
        }
    }

    /** Changes only, without the replay. */
    val change: ISource<Event<V>>

    /** Existing items arrive as Add; an update arrives as Remove of the old item then Add of the new one. */
    fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) {
        advise(lifetime) { event ->
            when (event) {
                is Event.Add -> handler(AddRemove.Add, event.index, event.newValue)
                is Event.Remove -> handler(AddRemove.Remove, event.index, event.oldValue)
                is Event.Update -> {
                    handler(AddRemove.Remove, event.index, event.oldValue)
                    handler(AddRemove.Add, event.index, event.newValue)
                }
            }
        }
    }

    /**
     * Calls [handler] for every item, existing and added, with a lifetime nested in [lifetime]
     * that ends when the item is removed (or replaced) or when [lifetime] ends.
     */
    fun view(lifetime: Lifetime, handler: (Lifetime, Int, V) -> Unit) {
        if (!lifetime.isAlive) return
        val itemLifetimes = ArrayList<LifetimeDefinition>()
        adviseAddRemove(lifetime) { kind, index, value ->
            when (kind) {
                AddRemove.Add -> {
                    val itemLifetime = lifetime.createNested()
                    itemLifetimes.add(index, itemLifetime)
                    handler(itemLifetime, index, value)
                }
                AddRemove.Remove -> itemLifetimes.removeAt(index).terminate()
            }
        }
    }
}

interface IMutableViewableList<V : Any> : MutableList<V>, IViewableList<V>

/** Mutable list in which every change (add, remove, set, clear, iterator removal, ...) fires an event. */
class ViewableList<T : Any> : AbstractMutableList<T>(), IMutableViewableList<T> {
    private val items = ArrayList<T>()

    override val change = Signal<IViewableList.Event<T>>()

    override val size: Int get() = items.size

    override fun get(index: Int): T = items[index]

    override fun add(index: Int, element: T) {
        items.add(index, element)
        modCount++
        change.fire(IViewableList.Event.Add(index, element))
    }

    override fun removeAt(index: Int): T {
        val old = items.removeAt(index)
        modCount++
        change.fire(IViewableList.Event.Remove(index, old))
        return old
    }

    override fun set(index: Int, element: T): T {
        val old = items.set(index, element)
        change.fire(IViewableList.Event.Update(index, old, element))
        return old
    }

    override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        items.toList().forEachIndexed { index, item ->
            runLogged("List handler") { handler(IViewableList.Event.Add(index, item)) }
        }
    }
}
