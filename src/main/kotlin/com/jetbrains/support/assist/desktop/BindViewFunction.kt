/*
 * Turns a creator lambda that has a BindingKodein receiver into a plain two-argument function,
 * calling it with the binding context as receiver and the view model as argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import org.kodein.di.bindings.BindingKodein

class BindViewFunction(private val creator: BindingKodein<*>.(Any?) -> View<*>) : (
		BindingKodein<*>,
		Any?
) -> View<*> {
	override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
		return factory.creator(viewModel)
	}
}
