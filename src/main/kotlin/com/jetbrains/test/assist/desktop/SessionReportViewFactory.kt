/*
 * Creates a SessionReportView from its view model, in the shape of a Kodein factory function
 * taking the binding context.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.views.sessions.SessionReportView
import org.kodein.di.bindings.BindingKodein

internal class SessionReportViewFactory : (BindingKodein<*>, Any?) -> View<*> {

    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
        // Smart-casts viewModel for the constructor call below; a null or any other type throws
        // ClassCastException.
        viewModel as SessionReportViewModel

        return SessionReportView(viewModel)
    }
}
