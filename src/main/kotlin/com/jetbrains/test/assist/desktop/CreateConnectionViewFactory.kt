/*
 * Builds a CreateConnectionView around a view model passed in as Any?, shaped as a two-argument
 * Kodein binding function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View

class CreateConnectionViewFactory : kotlin.jvm.functions.Function2<org.kodein.di.bindings.BindingKodein<*>, Any?, View<*>> {
    override fun invoke(factory: org.kodein.di.bindings.BindingKodein<*>, viewModel: Any?): View<*> {
        // The cast lets the constructor take the argument; a null or other-typed argument throws
        // here.
        viewModel as com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel

        return com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView(viewModel)
    }
}
