package com.jetbrains.assist.desktop.viewModels

import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.reactive.toBooleanJavaFxValue
import com.jetbrains.reactive.toJavaFxValue
import javafx.beans.binding.BooleanExpression
import javafx.beans.property.StringProperty
import javafx.event.Event
import tornadofx.toProperty

/**
 * The overloads differ in how the title and availability are supplied, and they all end in an
 * InteractiveAction. untitled always passes an empty title. A call that gives only a handler
 * resolves to the String/Boolean overload, because every other named overload needs either a
 * non-String title or an isAvailableValue argument. Calls that pass a Boolean use the isAvailable
 * parameter, while calls that pass a reactive value use isAvailableValue. With named arguments,
 * the name used must match the argument's type.
 */
class Actions {
    /**
     * Every IPropertyView and IOptPropertyView title goes through toJavaFxValue() and is cast with
     * `as StringProperty`. If the conversion returns any other type, the cast throws
     * ClassCastException when the action is created, not when it is invoked. String titles go
     * through toProperty() instead, and StringProperty titles are used as passed in.
     */
    companion object {
        /**
         * Create an action without a title
         *
         * @param isAvailable Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailable]=false
         * will gray out the associated actionViewModel
         */
        fun untitled(isAvailable: Boolean = true, handler: () -> Unit) = named(
            title = "",
            isAvailable = isAvailable,
            handler = handler,
        )

        /**
         * Create an action without a title
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun untitled(isAvailableValue: IPropertyView<Boolean>, handler: () -> Unit) = named(
            title = "",
            isAvailableValue = isAvailableValue,
            handler = handler,
        )

        /**
         * Create an action without a title
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun untitled(isAvailableValue: BooleanExpression, handler: () -> Unit) = named(
            title = "",
            isAvailableValue = isAvailableValue,
            handler = handler,
        )

        /**
         * Create an action with a title
         * @param isAvailable Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailable]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: String = "", isAvailable: Boolean = true, handler: () -> Unit) = this.named(
            title = title.toProperty(),
            isAvailableValue = isAvailable.toProperty(),
            handler = handler,
        )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: String = "", isAvailableValue: IPropertyView<Boolean>, handler: () -> Unit) = this.named(
            title = title.toProperty(),
            isAvailableValue = isAvailableValue.toBooleanJavaFxValue(),
            handler = handler,
        )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: String = "", isAvailableValue: BooleanExpression, handler: () -> Unit) = this.named(
            title = title.toProperty(),
            isAvailableValue = isAvailableValue,
            handler = handler,
        )

        /**
         * Create an action with a title
         * @param isAvailable Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailable]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: IPropertyView<String>, isAvailable: Boolean = true, handler: () -> Unit): ActionViewModel =
            InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailable.toProperty(),
                handlerFunction = handler
            )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(
            title: IPropertyView<String>,
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel = InteractiveAction(
            title = title.toJavaFxValue() as StringProperty,
            isAvailable = isAvailableValue.toBooleanJavaFxValue(),
            handlerFunction = handler
        )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: IPropertyView<String>, isAvailableValue: BooleanExpression, handler: () -> Unit): ActionViewModel =
            InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailableValue,
                handlerFunction = handler
            )

        /**
         * Create an action with a title
         * @param isAvailable Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailable]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: IOptPropertyView<String>, isAvailable: Boolean = true, handler: () -> Unit): ActionViewModel =
            InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailable.toProperty(),
                handlerFunction = handler
            )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(
            title: IOptPropertyView<String>,
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel = InteractiveAction(
            title = title.toJavaFxValue() as StringProperty,
            isAvailable = isAvailableValue.toBooleanJavaFxValue(),
            handlerFunction = handler
        )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: IOptPropertyView<String>, isAvailableValue: BooleanExpression, handler: () -> Unit): ActionViewModel =
            InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailableValue,
                handlerFunction = handler
            )

        /**
         * Create an action with a title
         * @param isAvailable Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailable]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: StringProperty, isAvailable: Boolean = true, handler: () -> Unit): ActionViewModel =
            InteractiveAction(
                title = title,
                isAvailable = isAvailable.toProperty(),
                handlerFunction = handler,
            )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(
            title: StringProperty,
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel =
            InteractiveAction(
                title = title,
                isAvailable = isAvailableValue.toBooleanJavaFxValue(),
                handlerFunction = handler,
            )

        /**
         * Create an action with a title
         * @param isAvailableValue Reactive property that represents whether the action is available.
         * If the view that uses this action supports graying out (disabled=false), [isAvailableValue]=false
         * will gray out the associated actionViewModel
         * @param handler Handler lambda that should be executed when the action is invoked
         */
        fun named(title: StringProperty, isAvailableValue: BooleanExpression, handler: () -> Unit): ActionViewModel =
            InteractiveAction(
                title = title,
                isAvailable = isAvailableValue,
                handlerFunction = handler,
            )
    }

    /**
     * This class is private, so the factories in the companion are the only way to create one.
     * Each result therefore holds a StringProperty title and a BooleanExpression availability,
     * whichever overload was used. The title and availability objects are stored as given, so
     * later changes to a StringProperty or BooleanExpression passed by the caller show up on this
     * action.
     */
    private class InteractiveAction(
        override val title: StringProperty,
        override val isAvailable: BooleanExpression,
        private val handlerFunction: () -> Unit
    ) : ActionViewModel {
        /**
         * The event is never passed to the handler, so callers may pass null. The handler cannot
         * tell which control or gesture triggered it.
         */
        override fun handle(e: Event?) {
            // Kotlin's assert runs only when the JVM has assertions enabled (for example with
            // -ea). Without them the handler runs even when isAvailable is false, so views must
            // disable or hide unavailable actions themselves. With them, an unavailable action
            // throws AssertionError and the handler is not called. The value is read at invocation
            // time, so a binding that changed after the view was built is seen here.
            assert(isAvailable.value) { "Cannot execute action when it's not available" }
            // The handler runs synchronously on the thread that called handle. Any exception it
            // throws reaches that caller, and nothing here catches it.
            handlerFunction()
        }
    }
}
