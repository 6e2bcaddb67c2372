/*
 * Binds the given property to a request view model's description, so the property follows its
 * changes. Each call drops the old binding and binds to the view model passed in.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel
import javafx.beans.property.Property

internal class RequestDescriptionBinding(val result: Property<*>): (RequestViewModel<*>)->Unit {
    override fun invoke(viewModel: RequestViewModel<*>) {
        val nested = viewModel.description
        result.unbind()
        (result as Property<Any?>).bind(nested)
    }
}
