/*
 * Declares the JavaFX view for an ExploratoryTestSessionViewModel, built on the shared View base
 * class like the other desktop views.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import javafx.scene.Parent

class ExploratoryTestSessionView(viewModel: ExploratoryTestSessionViewModel) : View<ExploratoryTestSessionViewModel>(viewModel) {

    override val root: Parent
        get() = TODO("not implemented")

}
