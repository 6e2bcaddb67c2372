/*
 * Wraps the passed view model in a new SessionReportView after casting it to
 * SessionReportViewModel, so invoke throws when given null or another type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import org.kodein.di.bindings.BindingKodein

class SessionReportViewFactory : (BindingKodein<*>, Any?) -> View<*> {
	override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
		return SessionReportView(viewModel as SessionReportViewModel)
	}
}
