/*
 * Helpers that watch JavaFX observable values and lists and build derived properties from them,
 * with optional unsubscription through rd lifetimes. The value watchers register a ChangeListener
 * and then call it once with the current value and a null old value, so a derived property is
 * filled as soon as it is created. Each derived property comes from javaFxPropertyOf and is
 * updated by one of these watchers. The list watchers react only to later changes, never to the
 * list's current contents.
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
import tornadofx.observableListOf

// Picks a JavaFX property implementation matching the reified value type.
inline fun <reified T> javaFxPropertyOf(): Property<T?> {
    // Int, java.lang.Integer and Number all map to SimpleIntegerProperty, which is a
    // Property<Number>, so the final cast is unchecked; a type such as Long matches none of these
    // cases and falls to SimpleObjectProperty<Long>.
    return (when (T::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class -> SimpleObjectProperty<Any>()
        else -> SimpleObjectProperty<T>()
    } as Property<T?>)
}

fun <T> ObservableValue<T>.viewBy(listener: ChangeListener<T>) {
    addListener(listener)
    // The immediate call passes null as the old value, so listeners must not rely on it being the
    // previous state.
    listener.changed(this, null, value)
}

fun <T> ObservableValue<T>.viewBy(lifetime: Lifetime, listener: ChangeListener<T>) {
    addListener(listener)
    // The listener stays registered until the lifetime terminates, so callers that never end the
    // lifetime keep it attached.
    lifetime.onTermination { removeListener(listener) }

    // The initial delivery is skipped when the lifetime is no longer alive.
    lifetime.executeIfAlive {
        listener.changed(this, null, value)
    }
}

fun <T> ObservableValue<T?>.viewNotNull(listener: (T) -> Unit) {
    // Null values are dropped both on the initial call and on later changes, so the listener only
    // ever sees non-null values.
    viewBy(ChangeListener { _, _, newValue ->
        newValue?.let { listener(it) }
    })
}

fun <T> ObservableValue<T>.viewNullable(listener: (T) -> Unit) {
    viewBy(ChangeListener { _, _, newValue ->
        listener(newValue)
    })
}

fun <T> ObservableValue<T?>.view(listener: (T) -> Unit) {
    // These asserts run only when JVM assertions are enabled; otherwise a null value is skipped
    // silently by the let below.
    assert(value != null) { "Failed to observe Java FX property value. Initial value is null. Observed property supposed to have non-null value." }
    viewBy(ChangeListener { _, _, newValue ->
        assert(newValue != null) { "Failed to observe Java FX property value. New value is null. Observed property supposed to have non-null value." }
        newValue?.let { listener(it) }
    })
}

fun <T> ObservableValue<T?>.viewNotNull(viewLifetime: Lifetime, listener: (Lifetime, T) -> Unit) {
    // Each next() call ends the lifetime handed out before it, so whatever a listener tied to the
    // previous value is released when the value changes.
    val itemLifetimes = SequentialLifetimes(viewLifetime)

    // A fresh lifetime is taken even for a null value, so switching to null still ends the
    // previous item's lifetime without calling the listener.
    viewBy(viewLifetime) { _, _, newValue ->
        val lifetime = itemLifetimes.next()
        newValue?.let { listener(lifetime, it) }
    }
}

/**
 * No initial call is made here, unlike the value watchers, so existing items are not reported.
 */
private fun <T> ObservableList<T>.viewUpdatesBy(listener: ListChangeListener<T?>) {
    addListener(listener)
}

private fun <T> ObservableList<T?>.viewUpdatesBy(lifetime: Lifetime, listener: ListChangeListener<T?>) {
    addListener(listener)
    lifetime.onTermination { removeListener(listener) }
}

fun <T> ObservableList<T?>.viewUpdates(listener: (List<T>) -> Unit) {
    // Every change passes the whole current list with nulls removed; for example, [a, null, b] is
    // reported as [a, b].
    viewUpdatesBy(ListChangeListener { c ->
        c?.list?.let { list ->
            listener(list.filterNotNull())
        }
    })
}

@Suppress("UNCHECKED_CAST")
fun <T> ObservableList<T?>.viewNewItems(listener: (List<T>) -> Unit) {
    viewUpdatesBy(ListChangeListener { c ->
        if (c != null) {
            // One change event can hold several sub-changes, so each added range is reported in a
            // separate call.
            while (c.next()) {
                if (c.addedSize > 0) {
                    listener(c.addedSubList as List<T>)
                }
            }
        }
    })
}

@Suppress("UNCHECKED_CAST")
fun <T> ObservableList<T?>.viewNewItems(lifetime: Lifetime, listener: (List<T>) -> Unit) {
    viewUpdatesBy(lifetime, ListChangeListener { c ->
        if (c != null) {
            while (c.next()) {
                if (c.addedSize > 0) {
                    listener(c.addedSubList as List<T>)
                }
            }
        }
    })
}

inline fun <reified TIn, reified TOut> ObservableValue<TIn?>.subValue(noinline getNested: (TIn) -> ObservableValue<TOut?>): ObservableValue<TOut?> {
    val result = javaFxPropertyOf<TOut>()

    // When the source becomes null, nothing happens and the result stays bound to the last nested
    // value.
    viewNotNull { value ->
        val nested = getNested(value)
        result.unbind()
        result.bind(nested)
    }

    return result
}

inline fun <reified TIn, reified TOut> ObservableValue<TIn?>.subProperty(noinline getNested: (TIn) -> Property<TOut?>): Property<TOut?> {
    val result = javaFxPropertyOf<TOut>()

    // The item lifetime ends on the next source change, which removes the old bidirectional
    // binding before the new one is made.
    viewNotNull(Lifetime.eternal) { lifetime, newValue ->
        newValue.let {
            val propertyToBind = getNested(it)
            result.bindBidirectional(propertyToBind)
            lifetime.onTermination { result.unbindBidirectional(propertyToBind) }
        }
    }

    return result
}


inline fun <reified TIn, reified TOut> ObservableValue<TIn?>.subOptional(noinline getNested: (TIn) -> TOut?): ObservableValue<TOut?> {
    val result = javaFxPropertyOf<TOut>()

    // The nested value is copied only when the source changes; later changes inside the nested
    // object are not tracked.
    viewNotNull { value ->
        result.value = getNested(value)
    }

    return result
}

inline fun <reified TIn, reified TOut> ObservableValue<TIn?>.sub(noinline getNested: (TIn) -> TOut?): ObservableValue<TOut?> {
    val result = javaFxPropertyOf<TOut>()

    view { value ->
        result.value = getNested(value)
    }

    assert(result.value != null){"Failed to set result property value"}

    return result
}

inline fun <reified TIn, reified TOut> ObservableValue<TIn?>.transformOptional(noinline select: (TIn) -> TOut?): ObservableValue<TOut?> {
    val result = javaFxPropertyOf<TOut>()

    viewNotNull { value ->
        result.value = select(value)
    }

    return result
}

inline fun <reified TIn, reified TOut> ObservableValue<TIn?>.transform(noinline select: (TIn) -> TOut?): ObservableValue<TOut?> {
    val result = javaFxPropertyOf<TOut>()

    view { value ->
        result.value = select(value)
    }

    assert(result.value != null){"Failed to set result property value"}

    return result
}

fun <T> observableListProperty(): SimpleObjectProperty<ObservableList<T>> {
    return observableListOf<T>().toJavaFxProperty()
}

fun <TValue> ObservableValue<TValue>.valueIs(check: (TValue) -> Boolean): BooleanExpression {
    val property = SimpleBooleanProperty()

    // Null values reach check too, so check must accept null.
    viewNullable { value ->
        property.set(check(value))
    }

    return property
}

inline fun <reified TCheck> ObservableValue<*>.valueIsInstance(): BooleanExpression {
    // For a null value, the result is false unless TCheck is a nullable type.
    return valueIs { it is TCheck }
}

inline fun <reified T : Any> ObservableValue<T?>.notNull(): ObservableValue<T?> {
    // A null start value throws even when assertions are disabled.
    if (this.value == null) {
        throw NullPointerException("Property $this contains null value")
    }

    val result = javaFxPropertyOf<T>()

    // Later null values are ignored, so the result keeps the last non-null value.
    viewNotNull { result.value = it }

    assert(result.value != null){"Something goes wrong with viewNotNull method"}

    return result
}
