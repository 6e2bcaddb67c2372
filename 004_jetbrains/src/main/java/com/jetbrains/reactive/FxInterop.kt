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
import javafx.beans.property.SimpleObjectProperty
import javafx.beans.value.ObservableValue
import javafx.collections.FXCollections
import javafx.collections.ListChangeListener
import javafx.collections.ObservableList
import org.apache.log4j.Logger

/**
 * Wraps the value into a JavaFX object property.
 */
@Suppress("NOTHING_TO_INLINE", "unused")
fun <T : Any>  T.toJavaFxProperty() : SimpleObjectProperty<T> = SimpleObjectProperty(this)
/**
 * Provides a one-way binding between an observable property's value and a JavaFx-compatible value.
 * Conversion is performed using the [convert] function.
 */
inline fun <TIn, reified TOut, TBean : ObservableValue<TOut>> IPropertyView<TIn>.toJavaFxValue(convert: (TIn) -> TOut): TBean {

    val bean = javaFxPropertyOf<TOut>()
    bean.value = convert(this.value)
    val suppressRecursionFlag = Flag()

    // The subscription uses Lifetime.Eternal, so it is never removed and the bean stays reachable
    // for as long as the source is.
    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = convert(it)
        }
    }

    // Writes to the bean from outside are rejected. The source's own write goes through because
    // its handler holds the flag, so this listener does nothing during that write.
    bean.addListener { _, _, _ ->
        using(suppressRecursionFlag) { throw NotImplementedError("Updates are not supported") }
    }

    // This cast is unchecked, so a wrong TBean fails only where the result is used.
    @Suppress("UNCHECKED_CAST")
    return bean as TBean
}

/**
 * Provides a one-way binding between an optional observable property's value and a JavaFx-compatible value.
 * Conversion is performed using the [convert] function. If the property doesn't contain a valid value,
 * `null` will be returned instead.
 */
inline fun <TIn, reified TOut, TBean : ObservableValue<TOut>> IOptPropertyView<TIn>.toJavaFxValue(convert: (TIn) -> TOut): TBean {

    val bean = javaFxPropertyOf<TOut>()
    // convert runs only when a value is present; an empty property leaves the bean null.
    bean.value = this.valueOrNull?.let(convert)
    val suppressRecursionFlag = Flag()

    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = convert(it)
        }
    }

    bean.addListener { _, _, _ ->
        using(suppressRecursionFlag) { throw NotImplementedError("Updates are not supported") }
    }

    @Suppress("UNCHECKED_CAST")
    return bean as TBean
}

/**
 * Provides a one-way binding between an observable boolean property's value and a JavaFx-compatible [BooleanExpression].
 */
fun IPropertyView<Boolean>.toBooleanJavaFxValue(): BooleanExpression {

    val bean = javaFxPropertyOf<Boolean>()
    bean.value = this.value
    val suppressRecursionFlag = Flag()

    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = it
        }
    }

    bean.addListener { _, _, _ ->
        using(suppressRecursionFlag) { throw NotImplementedError("Updates are not supported") }
    }

    // This cast throws ClassCastException if the bean created for Boolean is not a
    // BooleanExpression.
    return bean as BooleanExpression
}

/**
 * Provides a one-way binding between an observable property's value and a JavaFx-compatible value.
 */
inline fun <reified T> IPropertyView<T>.toJavaFxValue(): ObservableValue<T> {

    val bean = javaFxPropertyOf<T>()
    bean.value = this.value
    val suppressRecursionFlag = Flag()

    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = it
        }
    }

    bean.addListener { _, _, _ ->
        using(suppressRecursionFlag) { throw NotImplementedError("Updates are not supported") }
    }

    return bean
}

/**
 * Provides a one-way binding between an optional observable property's value and a JavaFx-compatible value.
 * If the property doesn't contain a valid value, `null` will be returned instead.
 */
inline fun <reified T> IOptPropertyView<T>.toJavaFxValue(): ObservableValue<T> {

    val bean = javaFxPropertyOf<T>()
    bean.value = this.valueOrNull
    val suppressRecursionFlag = Flag()

    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = it
        }
    }

    bean.addListener { _, _, _ ->
        using(suppressRecursionFlag) { throw NotImplementedError("Updates are not supported") }
    }

    return bean
}

/**
 * Provides a bidirectional data binding between a reactive observable property and a JavaFX property.
 */
inline fun <reified T> IProperty<T>.toJavaFxProperty(): Property<T> {

    val bean = javaFxPropertyOf(this.value)
    val suppressRecursionFlag = Flag()

    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = it
        }
    }

    bean.addListener { _, _, newValue ->
        using(suppressRecursionFlag) {
            // A null set on the JavaFX side is not passed on, so the source keeps its previous
            // value.
            newValue?.let { this.value = it }
        }
    }

    return bean
}

/**
 * Provides a bidirectional data binding between a reactive observable optional property and a JavaFX property.
 * If the property doesn't contain a valid value, `null` will be returned instead.
 */
inline fun <reified T : Any> IOptProperty<T>.toJavaFxProperty() : Property<T?> {

    val bean = javaFxPropertyOf<T?>(this.valueOrNull)
    val suppressRecursionFlag = Flag()

    this.advise(Lifetime.Eternal) {
        using(suppressRecursionFlag) {
            bean.value = it
        }
    }

    bean.addListener { _, _, newValue ->
        if (newValue == null) {
            Logger.getLogger({}.javaClass).error(
                    "Unable to convert a ${IOptProperty::class.java.name} to ${Property::class.java.name}: " +
                    "a value of type ${T::class.java.name} is null")
        } else {
            using(suppressRecursionFlag) {
                this.set(newValue)
            }
        }
    }

    return bean
}

/**
 * Returns a [ObservableList] backed by the current instance, and including all the additions and removals that occur in the actual instance.
 * Structural changes are propagated with the same order as in the source.
 *
 * Any attempt to modify the returned list will throw an [UnsupportedOperationException].
 * @return The list with the enclosed actual items, converted using the [convert] function.
 */
fun <TIn, TOut> IViewableList<TIn>.toReadOnlyJavaFxList(convert: (TIn) -> TOut): ObservableList<TOut> {

    val bean: ObservableList<TOut> = FXCollections.observableArrayList()

    this.adviseAddRemove(Lifetime.Eternal) { addRemove, index, value ->
        when (addRemove) {
            AddRemove.Add -> bean.add(index, convert(value))
            // A removal needs only the index, so convert is not called for it.
            AddRemove.Remove -> bean.removeAt(index)
            else -> Unit
        }
    }

    // Only the wrapper is read-only; changes to bean still show through it.
    return FXCollections.unmodifiableObservableList(bean)
}

/**
 * Convenience function to decorate an existing list. Mutable operations on the JavaFX list will be reflected on the backing list.
 */
fun<T> List<T>.toJavaFxList() : ObservableList<T> {
    @Suppress("UNCHECKED_CAST")
    return FXCollections.observableList(this) as ObservableList<T>
}

/**
 * Provides a bi-directional data binding between a reactive observable list and a JavaFX observable list.
 * Updates on either side will be applied to the counterpart.
 */
fun<T> IMutableViewableList<T>.toJavaFxList() : ObservableList<T> {
    val bean: ObservableList<T> = FXCollections.observableArrayList()
    val suppressRecursionFlag = Flag()

    this.adviseAddRemove(Lifetime.Eternal) { addRemove, index, value ->
        using(suppressRecursionFlag) {
            when (addRemove) {
                AddRemove.Add -> bean.add(index, value)
                AddRemove.Remove -> bean.removeAt(index)
                else -> Unit
            }
        }
    }

    bean.addListener(ListChangeListener<T> { change ->
        using(suppressRecursionFlag) {
            // One change can hold several sub-changes, and each must be visited in turn.
            while (change.next()) {
                // Items are removed by value, so the first equal element goes. Added items are
                // appended at the end, so their JavaFX positions are not kept.
                if (change.wasRemoved()) change.removed.forEach { this.remove(it) }
                if (change.wasAdded()) change.addedSubList.forEach { this.add(it) }
            }
        }
    })

    return bean
}

/**
 * Runs [action] unless [flag] is already set, keeping the flag set while the action runs.
 */
inline fun using(flag : Flag, action: () -> Unit) {
    if (flag.isSet) return
    flag.isSet = true
    try {
        action()
    } finally {
        flag.isSet = false
    }
}
