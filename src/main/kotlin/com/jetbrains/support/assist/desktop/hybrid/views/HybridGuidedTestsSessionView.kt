/*
 * Shows a guided tests session as a pane with a preferred size of 600 by 400 that holds a web view
 * with no content or handlers set.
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

    webview {

    }
  }

}
