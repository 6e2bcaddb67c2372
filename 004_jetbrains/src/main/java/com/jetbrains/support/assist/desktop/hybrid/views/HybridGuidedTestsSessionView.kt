/*
 * Shows a guided tests session as a 600 by 400 preferred-size pane holding one web view; the view
 * model reaches only the base View.
 */
package com.jetbrains.support.assist.desktop.hybrid.views

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import javafx.scene.Parent

import tornadofx.pane
import tornadofx.webview

class HybridGuidedTestsSessionView(viewModel: GuidedTestsSessionViewModel) : View<GuidedTestsSessionViewModel>(viewModel) {
    override val root: Parent = pane {
        prefHeight = 400.0
        prefWidth = 600.0
        webview { }
    }
}
