/*
 * Builds ActionViewModel objects from a title, an availability flag and a click handler, each of
 * which may be given in several forms. Each factory overload reduces its title to a JavaFX
 * StringProperty and its availability to a BooleanExpression, either by calling another overload
 * or by converting in place, and then constructs the private InteractiveAction. Plain strings and
 * booleans become new properties through tornadofx toProperty, rd property views go through
 * toJavaFxValue or toBooleanJavaFxValue, and BooleanExpression values pass through unchanged.
 * Calling handle on the resulting action runs the stored handler.
 */
package com.jetbrains.assist.desktop.viewModels

import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.reactive.toBooleanJavaFxValue
import com.jetbrains.reactive.toJavaFxValue
import javafx.beans.binding.BooleanExpression
import javafx.beans.property.StringProperty
import javafx.event.Event
import tornadofx.toProperty

class Actions {
    companion object {
        /**
         * The untitled overloads forward to named without a title, so named's default title
         * applies. The three overloads differ only in the form of the availability argument.
         */
        fun untitled(
            isAvailable: Boolean = true,
            handler: () -> Unit
        ): ActionViewModel {
            return named(isAvailable = isAvailable, handler = handler)
        }

        fun untitled(
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel {
            return named(isAvailableValue = isAvailableValue, handler = handler)
        }

        /**
         * A BooleanExpression is handed on untouched, so the action reads its availability
         * straight from the caller's expression.
         */
        fun untitled(
            isAvailableValue: BooleanExpression,
            handler: () -> Unit
        ): ActionViewModel {
            return named(isAvailableValue = isAvailableValue, handler = handler)
        }

        /**
         * The title and flag are wrapped in fresh properties. The flag is passed as
         * isAvailableValue, so this resolves to the StringProperty plus BooleanExpression
         * overload. Because nothing else holds the new property, availability stays at the value
         * given here.
         */
        fun named(
            title: String = "",
            isAvailable: Boolean = true,
            handler: () -> Unit
        ): ActionViewModel {
            return named(
                title = title.toProperty(),
                isAvailableValue = isAvailable.toProperty(),
                handler = handler
            )
        }

        fun named(
            title: String = "",
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel {
            return named(
                title = title.toProperty(),
                isAvailableValue = isAvailableValue.toBooleanJavaFxValue(),
                handler = handler
            )
        }

        fun named(
            title: String = "",
            isAvailableValue: BooleanExpression,
            handler: () -> Unit
        ): ActionViewModel {
            return named(
                title = title.toProperty(),
                isAvailableValue = isAvailableValue,
                handler = handler
            )
        }

        /**
         * The converted title is cast to StringProperty. If toJavaFxValue returns any other type,
         * the cast throws ClassCastException when the action is created, not when it is used. The
         * IOptPropertyView overloads below rely on the same cast.
         */
        fun named(
            title: IPropertyView<String>,
            isAvailable: Boolean = true,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailable.toProperty(),
                handlerFunction = handler
            )
        }

        fun named(
            title: IPropertyView<String>,
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailableValue.toBooleanJavaFxValue(),
                handlerFunction = handler
            )
        }

        fun named(
            title: IPropertyView<String>,
            isAvailableValue: BooleanExpression,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailableValue,
                handlerFunction = handler
            )
        }

        fun named(
            title: IOptPropertyView<String>,
            isAvailable: Boolean = true,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailable.toProperty(),
                handlerFunction = handler
            )
        }

        fun named(
            title: IOptPropertyView<String>,
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailableValue.toBooleanJavaFxValue(),
                handlerFunction = handler
            )
        }

        fun named(
            title: IOptPropertyView<String>,
            isAvailableValue: BooleanExpression,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title.toJavaFxValue() as StringProperty,
                isAvailable = isAvailableValue,
                handlerFunction = handler
            )
        }

        /**
         * A StringProperty title is stored as the same object, so later changes to that property
         * show up as the action's title.
         */
        fun named(
            title: StringProperty,
            isAvailable: Boolean = true,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title,
                isAvailable = isAvailable.toProperty(),
                handlerFunction = handler
            )
        }

        fun named(
            title: StringProperty,
            isAvailableValue: IPropertyView<Boolean>,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title,
                isAvailable = isAvailableValue.toBooleanJavaFxValue(),
                handlerFunction = handler
            )
        }

        fun named(
            title: StringProperty,
            isAvailableValue: BooleanExpression,
            handler: () -> Unit
        ): ActionViewModel {
            return InteractiveAction(
                title = title,
                isAvailable = isAvailableValue,
                handlerFunction = handler
            )
        }
    }

    /**
     * This is the only ActionViewModel implementation these factories build. Its title and
     * availability are exactly the objects the factories pass in, and they are kept for the
     * action's lifetime.
     */
    private class InteractiveAction(
        override val title: StringProperty,
        override val isAvailable: BooleanExpression,
        private val handlerFunction: () -> Unit
    ) : ActionViewModel {
        /**
         * The event argument is never read, so a null event behaves the same as a real one.
         */
        override fun handle(event: Event?) {
            // Kotlin assert checks only when the JVM runs with assertions enabled. In that case an
            // unavailable action throws AssertionError before the handler runs. Otherwise the
            // handler runs even when isAvailable is false, so callers that care must check
            // availability first.
            assert(isAvailable.value) { "Cannot execute action when it's not available" }
            handlerFunction()
        }
    }
}
