/*
 * Bridges rd reactive properties and lists to JavaFX observables. Each converter creates a JavaFX
 * bean and seeds it with the source's current value. It then subscribes to the source under
 * Lifetime.Eternal, so later changes keep being copied across with no lifetime to end them. A
 * per-bean Flag, driven through using, marks when a copy is in progress. A listener that fires
 * because of that copy finds the flag set and does nothing, which keeps two-way bindings from
 * echoing a value back to its origin. Read-only variants register listeners that write nothing,
 * while read-write ones push JavaFX changes back into the source.
 */
package com.jetbrains.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import javafx.beans.binding.BooleanExpression
import javafx.beans.property.Property
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleIntegerProperty
import javafx.beans.property.SimpleObjectProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
import javafx.collections.FXCollections
import javafx.collections.ListChangeListener
import javafx.collections.ObservableList
import org.apache.log4j.Logger
import kotlin.reflect.KClass

/**
 * Wraps the receiver in a new object property once; later changes to either side are not linked.
 */
fun <T : Any> T.toJavaFxProperty(): SimpleObjectProperty<T> = SimpleObjectProperty(this)

/**
 * A general way to convert an [IPropertyView] to [ObservableValue].
 *
 * You can also use [toJavaFxProperty], which creates a read-write converted property.
 *
 * @param TBean can be inferred automatically from the use site.
 */
inline fun <TIn : Any, reified TOut : Any, TBean : ObservableValue<TOut>> IPropertyView<TIn>.toJavaFxValue(crossinline convert: (TIn) -> TOut): TBean {
    // Chooses the bean class from the reified output type, so a String output gets a
    // SimpleStringProperty and Boolean gets a SimpleBooleanProperty. Int, Integer and Number share
    // SimpleIntegerProperty, and anything else falls back to an object property.
    @Suppress("UNCHECKED_CAST")
    val bean = when (TOut::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class  -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<TOut>
    // Seeds the bean before subscribing, so readers see a converted value even before the source
    // changes.
    bean.value = convert(value)

    val suppressRecursionFlag = Flag()

    advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) { bean.value = convert(it) }
    }

    // The view is read-only, so changes on the JavaFX side are not written back
    bean.addListener(ChangeListener<TOut> { _, _, _ -> using(suppressRecursionFlag) {} })

    // Unchecked cast: the caller's TBean must match the bean class picked above, for example
    // StringProperty when TOut is String. A mismatch surfaces as a ClassCastException where the
    // caller's type is checked.
    return bean as TBean
}

/**
 * A general way to convert an [IOptPropertyView] to [ObservableValue].
 *
 * @param TBean can be inferred automatically from the use site.
 */
inline fun <TIn : Any, reified TOut : Any, TBean : ObservableValue<TOut?>> IOptPropertyView<TIn>.toJavaFxValue(crossinline convert: ((TIn) -> TOut?)): TBean {
    // Uses the same type-to-bean mapping as the non-optional overload, but with a nullable value
    // type.
    @Suppress("UNCHECKED_CAST")
    val bean : Property<TOut?> = when (TOut::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class  -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<TOut?>
    // With no source value the bean starts as null and convert is not called.
    bean.value = valueOrNull?.let { convert(it) }

    val suppressRecursionFlag = Flag()

    // convert may return null, and that null is stored in the bean as is.
    advise(Lifetime.Eternal) { using(suppressRecursionFlag) {bean.value = convert(it)} }
    // The view is read-only, so changes on the JavaFX side are not written back
    bean.addListener(ChangeListener<TOut?> { _, _, _ -> using(suppressRecursionFlag) {} })

    return bean as TBean
}

fun IPropertyView<Boolean>.toBooleanJavaFxValue(): BooleanExpression {
    // The match is on the constant Boolean::class, so it always yields a SimpleBooleanProperty.
    // That is why the cast to BooleanExpression at the end holds.
    @Suppress("UNCHECKED_CAST")
    val bean = when (Boolean::class as KClass<*>) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class  -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<Boolean>
    bean.value = value

    val suppressRecursionFlag = Flag()

    // Each new source value is copied straight in, with no conversion step.
    advise(Lifetime.Eternal) { newValue -> using(suppressRecursionFlag) {bean.value = newValue} }
    bean.addListener(ChangeListener<Boolean> { _, _, _ -> using(suppressRecursionFlag) {} })

    return bean as BooleanExpression
}

inline fun <reified T : Any> IPropertyView<T>.toJavaFxValue(): ObservableValue<T> {
    // Builds a read-only mirror without a conversion function; the bean takes the source's own
    // type T.
    @Suppress("UNCHECKED_CAST")
    val bean = when (T::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<T>
    bean.value = value

    val suppressRecursionFlag = Flag()

    // Source updates run under the flag, so the bean listener triggered by this store finds the
    // flag set and returns at once.
    advise(Lifetime.Eternal) { newValue -> using(suppressRecursionFlag) {bean.value = newValue} }
    bean.addListener(ChangeListener<T> { _, _, _ -> using(suppressRecursionFlag) {} })

    return bean
}

inline fun <reified T : Any> IOptPropertyView<T>.toJavaFxValue(): ObservableValue<T?> {
    // Optional variant; an absent source value maps to null in the bean.
    @Suppress("UNCHECKED_CAST")
    val bean = when (T::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<T?>
    bean.value = valueOrNull?.let { it }

    val suppressRecursionFlag = Flag()

    advise(Lifetime.Eternal) { newValue -> using(suppressRecursionFlag) {bean.value = newValue} }
    bean.addListener(ChangeListener<T?> { _, _, _ -> using(suppressRecursionFlag) {} })

    return bean
}

/**
 * Converts a [IProperty] to a [Property] so that all changes to the original property are
 * reflected in the property (which is returned) and vice versa.
 */
inline fun <reified T : Any> IProperty<T>.toJavaFxProperty(): Property<T> {
    // Two-way binding. For example, setting the rd property to "a" stores "a" into the bean under
    // the flag. The bean's listener then sees the flag set and skips writing "a" back, and the
    // same happens in the opposite direction.
    @Suppress("UNCHECKED_CAST")
    val bean = when (T::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<T>
    bean.value = value

    val suppressRecursionFlag = Flag()

    advise(Lifetime.Eternal) { newValue -> using(suppressRecursionFlag) {bean.value = newValue} }
    bean.addListener(ChangeListener<T> { _, _, newValue ->
        using(suppressRecursionFlag) {
            // A null arriving from the JavaFX side is dropped, leaving the rd property on its
            // previous value.
            newValue?.let { this@toJavaFxProperty.value = it }
        }
    })

    return bean
}

inline fun <reified T : Any> IOptProperty<T>.toJavaFxProperty(): Property<T> {
    // Same two-way scheme as above, but the source is optional and may start out holding no value.
    @Suppress("UNCHECKED_CAST")
    val bean = when (T::class) {
        String::class -> SimpleStringProperty()
        Int::class -> SimpleIntegerProperty()
        java.lang.Integer::class -> SimpleIntegerProperty()
        Number::class -> SimpleIntegerProperty()
        Boolean::class -> SimpleBooleanProperty()
        Any::class -> SimpleObjectProperty<Any?>()
        else -> SimpleObjectProperty<Any?>()
    } as Property<T>
    // The bean starts as null when the optional property has no value yet.
    bean.value = valueOrNull

    val suppressRecursionFlag = Flag()

    advise(Lifetime.Eternal) { newValue -> using(suppressRecursionFlag) {bean.value = newValue} }

    bean.addListener(object: ChangeListener<T> {
        override fun changed(observable: ObservableValue<out T>?, oldValue: T?, newValue: T?) {
            // Non-null JavaFX values are written into the optional property under the flag. A null
            // is not written; the else branch logs an error and the property keeps its value.
            if (newValue != null)
                using(suppressRecursionFlag) { this@toJavaFxProperty.set(newValue) }
            else
                Logger.getLogger({}.javaClass).error("Unable to convert a " + IOptProperty::class.java.name +
                        " to " + Property::class.java.name + ": a value of type " + T::class.java.name + " is null")
        }
    })
    return bean
}

/**
 * Converts a reactive viewable list (an [IViewableList]) to a read-only observable list (an [ObservableList]).
 */
fun <TIn : Any, TOut> IViewableList<TIn>.toReadOnlyJavaFxList(convert: (TIn) -> TOut): ObservableList<TOut> {
    // The backing list stays private, and callers only get the unmodifiable wrapper returned
    // below.
    val bean = FXCollections.observableArrayList<TOut>()

    // Mirrors by index: with source [a, b], an Add of x at index 1 inserts convert(x) at bean
    // index 1, giving [a', x', b']. The two lists stay aligned only because every source change
    // arrives through this callback.
    adviseAddRemove(Lifetime.Eternal) {
        type, index, value ->
        when (type) {
            AddRemove.Add ->    bean.add(index, convert(value))
            AddRemove.Remove -> bean.removeAt(index)
        }
    }

    // The wrapper rejects writes, so nothing flows back to the reactive list and no flag is
    // needed.
    return FXCollections.unmodifiableObservableList(bean)
}

fun <T> List<T>.toJavaFxList(): ObservableList<T> = FXCollections.observableList(this)

/**
 * Converts a reactive viewable list (an [IMutableViewableList]) to an observable list (an [ObservableList]).
 *
 * Changes are propagated in both directions.
 */
fun <T : Any> IMutableViewableList<T>.toJavaFxList(): ObservableList<T> {
    // The bean starts empty and is filled through the add/remove callback below.
    val bean = FXCollections.observableArrayList<T>()

    val suppressRecursionFlag = Flag()

    // Reactive-side changes are applied to the bean under the flag, so the bean's list listener
    // ignores the resulting change events.
    adviseAddRemove(Lifetime.Eternal) {
        type, index, value -> using(suppressRecursionFlag) {
            when (type) {
                AddRemove.Add -> bean.add(index, value)
                AddRemove.Remove -> bean.removeAt(index)
            }
        }
    }

    // Walks every sub-change via change.next(). Removed items are taken out of the reactive list
    // by value, not by index, so with duplicates the first equal element goes. Added items are
    // appended to the end of the reactive list, wherever they landed in the bean.
    bean.addListener(object : ListChangeListener<T> {
        override fun onChanged(change: ListChangeListener.Change<out T>) {
            using(suppressRecursionFlag) {
                while (change.next()) {
                    if (change.wasRemoved()) change.removed.forEach { this@toJavaFxList.remove(it) }
                    if (change.wasAdded()) change.addedSubList.forEach { this@toJavaFxList.add(it) }
                }
            }
        }
    })

    return bean
}

// Runs [action] unless [flag] is already set; the flag stays set while [action] runs.
inline fun using(flag: Flag, action: () -> Unit) : Unit = when (flag.isSet) {
    true -> {}
    false -> {
        flag.isSet = true
        // finally clears the flag even if action throws, so one failed update does not block every
        // later update on this bean.
        try {action()} finally {flag.isSet = false}
    }
}
