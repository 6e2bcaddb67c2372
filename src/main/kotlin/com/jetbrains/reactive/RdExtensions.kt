/*
 * Creates rd reactive properties, lists and sets behind their interfaces, and adds extensions:
 * derived properties that follow a source through flowInto, a boolean toggle, a has-value flag and
 * in-place reordering of list items. Each flowInto subscription uses Lifetime.Eternal, so it is
 * never ended.
 */
package com.jetbrains.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableSet
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rd.util.reactive.flowInto

/** Property that may have no value yet */
fun <T : Any> reactive(): IOptProperty<T> = OptProperty()

fun <T> reactive(value: T): IProperty<T> = Property(value)

fun <T : Any> reactiveList(): IViewableList<T> = ViewableList()

fun <T : Any> mutableList(): IMutableViewableList<T> = ViewableList()

fun <T : Any> mutableList(items: Collection<T>): IMutableViewableList<T> = ViewableList<T>().also { it.addAll(items) }

fun <T : Any> reactiveList(items: Collection<T>): IViewableList<T> = ViewableList<T>().also { it.addAll(items) }

fun <T : Any> reactiveSet(): IViewableSet<T> = ViewableSet()

infix fun <TIn : Any, TOut : Any> IProperty<TIn>.select(select: (TIn) -> TOut): IProperty<TOut> =
    Property(select(value)).also { property -> flowInto(Lifetime.Eternal, property, select) }

infix fun <TIn : Any, TOut : Any> IOptProperty<TIn>.select(select: (TIn) -> TOut): IOptProperty<TOut> =
    OptProperty<TOut>().also { property -> flowInto(Lifetime.Eternal, property, select) }

fun <T : Any> Collection<T>.toReactiveList(): IViewableList<T> = reactiveList(this)

fun <T : Any> T.toReactiveProperty(): IProperty<T> = reactive(this)

fun IProperty<Boolean>.invert() {
    value = !value
}

val IOptPropertyView<*>.hasValueProperty: IProperty<Boolean>
    get() = reactive(false).also { result -> flowInto(Lifetime.Eternal, result) { true } }

/**
 * indexOf finds the first equal item or -1, so an absent or first item leaves the list unchanged;
 * for [a, b, c], moveUp(c) gives [a, c, b].
 */
fun <T: Any> IMutableViewableList<T>.moveUp(item: T) = this.indexOf(item).let {
    if (it > 0) {
        this.removeAt(it)
        this.add(it - 1, item)
    }
}

fun <T: Any> IMutableViewableList<T>.moveDown(item: T) = this.indexOf(item).let {
    // The last item and an absent item (-1) both fail this range, so nothing moves.
    if (it in 0 until (this.size - 1)) {
        this.removeAt(it)
        this.add(it + 1, item)
    }
}
