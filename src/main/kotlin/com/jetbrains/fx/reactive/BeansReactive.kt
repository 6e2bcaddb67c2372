/*
 * Extension functions that turn JavaFX observables into callbacks and derived properties. The
 * viewBy family adds a change listener and at once replays the current value, with a null old
 * value, so every consumer sees the initial state. The view helpers built on it either skip null
 * values or assert against them before calling a lambda. The sub and transform helpers create a
 * fresh property through javaFxPropertyOf and keep it in step with the source by copying a
 * computed value, by one-way binding, or by bidirectional binding that SequentialLifetimes tears
 * down. The list helpers forward list changes and can remove their listener when a Lifetime ends.
 */
package com.jetbrains.fx.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.reactive.toJavaFxProperty
import javafx.beans.binding.BooleanExpression
import javafx.beans.property.Property
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleIntegerProperty
import javafx.beans.property.SimpleObjectProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
import javafx.collections.ListChangeListener
import javafx.collections.ObservableList
import tornadofx.observableList

/**
 * Picks a concrete property class from the reified type. String, Int, java.lang.Integer, Number
 * and Boolean get specialised properties, and every other type gets SimpleObjectProperty. The
 * result is then cast to Property<T>.
 */
inline fun <reified T> javaFxPropertyOf(): Property<T> {
    return when (T::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class -> SimpleObjectProperty()
        else -> SimpleObjectProperty()
    } as Property<T>
}

fun <T> ObservableValue<T>.viewBy(listener: ChangeListener<T>) {
    addListener(listener)
    // The old value is passed as null on this first call, so listeners cannot tell it apart from a
    // real change from null.
    listener.changed(this, null, value)
}

fun <T> ObservableValue<T>.viewBy(lifetime: Lifetime, listener: ChangeListener<T>) {
    addListener(listener)
    lifetime.onTermination({ removeListener(listener) })
    // The listener is added whatever the lifetime's state, but the initial replay runs only while
    // the lifetime is alive.
    lifetime.executeIfAlive { listener.changed(this, null, value) }
}

fun <T> ObservableValue<T>.viewNotNull(listener: (T) -> Unit): Unit {
    viewBy(object : ChangeListener<T> {
        override fun changed(observable: ObservableValue<out T>, oldValue: T?, newValue: T?) {
            if (newValue != null) {
                listener(newValue)
            }
        }
    })
}

fun <T> ObservableValue<T>.viewNullable(listener: (T?) -> Unit): Unit {
    viewBy(object : ChangeListener<T> {
        override fun changed(observable: ObservableValue<out T>, oldValue: T?, newValue: T?) {
            listener(newValue)
        }
    })
}

fun <T> ObservableValue<T>.view(listener: (T) -> Unit): Unit {
    // Both assert calls take effect only when JVM assertions are enabled. Without them, a null
    // value is simply skipped by the check in the listener.
    assert(value != null, {
        "Failed to observe Java FX property value. " +
                "Initial value is null. Observed property supposed to have non-null value."
    })

    viewBy(object : ChangeListener<T> {
        override fun changed(observable: ObservableValue<out T>, oldValue: T?, newValue: T?) {
            assert(newValue != null, {
                "Failed to observe Java FX property value. " +
                        "New value is null. Observed property supposed to have non-null value."
            })
            if (newValue != null) {
                listener(newValue)
            }
        }
    })
}

fun <T> ObservableValue<T>.viewNotNull(
    viewLifetime: Lifetime,
    listener: (lifetimeResultSequence: Lifetime, newValue: T) -> Unit
): Unit {
    // Each change calls next(), which ends the lifetime handed out for the previous value before
    // making a new one. Work tied to the old value is therefore released even when the new value
    // is null and the listener is not called.
    val itemLifetimes = SequentialLifetimes(viewLifetime)
    viewBy(viewLifetime, object : ChangeListener<T> {
        override fun changed(observable: ObservableValue<out T>, oldValue: T?, newValue: T?) {
            val lifetime = itemLifetimes.next()
            if (newValue != null) {
                listener(lifetime, newValue)
            }
        }
    })
}

private fun <T> ObservableList<T>.viewUpdatesBy(listener: ListChangeListener<T>) {
    addListener(listener)
}

private fun <T> ObservableList<T>.viewUpdatesBy(lifetime: Lifetime, listener: ListChangeListener<T>) {
    addListener(listener)
    lifetime.onTermination({ removeListener(listener) })
}

fun <T> ObservableList<T>.viewUpdates(listener: (List<T>) -> Unit) {
    viewUpdatesBy(object : ListChangeListener<T> {
        override fun onChanged(c: ListChangeListener.Change<out T>?) {
            // Passes the whole current list with null elements removed, not just the changed part.
            c?.list?.filter { it != null }?.toList()?.let { listener(it) }
        }
    })
}

fun <T> ObservableList<T>.viewNewItems(listener: (List<T>) -> Unit) {
    viewUpdatesBy(object : ListChangeListener<T> {
        override fun onChanged(c: ListChangeListener.Change<out T>?) {
            if (c != null) {
                // A Change must be advanced with next() before addedSize can be read. One
                // notification may hold several ranges, so the listener may run more than once per
                // change.
                while (c.next()) {
                    if (c.addedSize > 0) listener(c.addedSubList)
                }
            }
        }
    })
}

fun <T> ObservableList<T>.viewNewItems(lifetime: Lifetime, listener: (List<T>) -> Unit) {
    viewUpdatesBy(lifetime, object : ListChangeListener<T> {
        override fun onChanged(c: ListChangeListener.Change<out T>?) {
            if (c != null) {
                while (c.next()) {
                    if (c.addedSize > 0) listener(c.addedSubList)
                }
            }
        }
    })
}

inline fun <TIn, reified TOut> ObservableValue<TIn>.subValue(crossinline getNested: (TIn) -> ObservableValue<TOut>): ObservableValue<TOut> {
    val result: Property<TOut> = javaFxPropertyOf()
    viewNotNull {
        val nested = getNested(it)
        // Drops the binding to the previous nested observable, so the result follows only the one
        // chosen for the latest source value.
        result.unbind()
        result.bind(nested)
    }

    return result
}

inline fun <TIn, reified TOut> ObservableValue<TIn>.subProperty(crossinline getNested: (TIn) -> Property<TOut>): Property<TOut> {
    val result: Property<TOut> = javaFxPropertyOf()

    // With an Eternal lifetime the listener on the source is never removed; only the bidirectional
    // bindings are swapped as the source changes.
    viewNotNull(Lifetime.Eternal) { lifetime, newValue ->
        val propertyToBind = getNested(newValue)
        result.bindBidirectional(propertyToBind)
        // When the source changes, this item's lifetime ends and the old nested property is
        // unbound, so the result is never linked to two properties at once.
        lifetime.onTermination {
            result.unbindBidirectional(propertyToBind)
        }
    }

    return result
}

inline fun <TIn, reified TOut> ObservableValue<TIn>.subOptional(crossinline getNested: (TIn) -> TOut): ObservableValue<TOut> {
    val result: Property<TOut> = javaFxPropertyOf()
    viewNotNull {
        // A null source value is ignored, so the result keeps whatever getNested last returned.
        result.value = getNested(it)
    }

    return result
}

inline fun <TIn, reified TOut> ObservableValue<TIn>.sub(crossinline getNested: (TIn) -> TOut): ObservableValue<TOut> {
    val result: Property<TOut> = javaFxPropertyOf()
    view {
        result.value = getNested(it)
    }
    // Holds only because view replays the current value synchronously, which makes getNested run
    // once before this line.
    assert(result.value != null, { "Failed to set result property value" })

    return result
}

inline fun <TIn, reified TOut> ObservableValue<TIn>.transformOptional(crossinline select: (TIn) -> TOut): ObservableValue<TOut> {
    val result: Property<TOut> = javaFxPropertyOf()
    viewNotNull {
        result.value = select(it)
    }

    return result
}

inline fun <TIn, reified TOut> ObservableValue<TIn>.transform(crossinline select: (TIn) -> TOut): ObservableValue<TOut> {
    val result: Property<TOut> = javaFxPropertyOf()
    view {
        result.value = select(it)
    }
    assert(result.value != null, { "Failed to set result property value" })

    return result
}

fun <T> observableListProperty(): SimpleObjectProperty<ObservableList<T>> {
    return observableList<T>().toJavaFxProperty()
}

fun <TValue> ObservableValue<TValue>.valueIs(check: (TValue?) -> Boolean): BooleanExpression {
    val property = SimpleBooleanProperty()
    // Null values reach check too. For example, valueIsInstance gives false for null, because null
    // is not an instance of any type.
    viewNullable {
        property.set(check(it))
    }
    return property
}

inline fun <reified TCheck> ObservableValue<*>.valueIsInstance(): BooleanExpression {
    return valueIs { it is TCheck }
}

inline fun <reified T> ObservableValue<T>.notNull(): ObservableValue<T> {
    val value = value
    // Fails eagerly if the current value is null. After that, null values are skipped by
    // viewNotNull, so the result keeps the last non-null value.
    if (value == null) throw NullPointerException("Property $this contains null value")

    val result: Property<T> = javaFxPropertyOf()
    viewNotNull { result.value = it }
    assert(result.value != null, { "Something goes wrong with viewNotNull method" })

    return result
}
