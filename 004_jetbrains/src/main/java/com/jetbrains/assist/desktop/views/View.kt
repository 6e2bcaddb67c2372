/*
 * Base for TornadoFX views backed by a ViewModel, which supplies the title prefix and lifetime.
 * Before showing, onBeforeShow binds the window title to the prefix and suffix properties and
 * sizes the stage from the root's preferred size. It then queues on the JavaFX dispatcher the
 * resizable flag, a close handler that asks the view model, and the readyToGo call. onUndock
 * removes that close handler.
 */
package com.jetbrains.assist.desktop.views

import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.util.concurrent.MainThreadDispatcher
import javafx.beans.binding.Bindings
import javafx.beans.property.SimpleStringProperty
import javafx.event.EventHandler
import javafx.scene.layout.Region

abstract class View<out TViewModel: ViewModel>(protected val viewModel: TViewModel, private val isResizable: Boolean = true)
  : tornadofx.View(viewModel.titlePrefix) {

  protected val viewLifetime = viewModel.lifetime
  protected val dispatcher: MainThreadDispatcher = JavaFXMainThreadDispatcher
  protected val titlePrefixProperty = SimpleStringProperty(viewModel.titlePrefix)
  protected val titleSuffixProperty = SimpleStringProperty(" ")

  final override val titleProperty = super.titleProperty
  final override val headingProperty = super.headingProperty

  open fun onNavigated() {
  }

  override fun onBeforeShow() {
    super.onBeforeShow()
    // The title is the prefix followed by the suffix, and the suffix defaults to a single space.
    titleProperty.bind(Bindings.concat(titlePrefixProperty, titleSuffixProperty))

    currentStage?.let { stage ->
      (root as? Region)?.run {
        // The stage is made resizable while it is sized from the root's preferred size; the
        // constructor's isResizable flag is applied later through the dispatcher.
        stage.isResizable = true
        stage.height = prefHeightProperty().value
        stage.width = prefWidthProperty().value
      }
      // Any earlier binding on the stage title is dropped before it is bound to this view's title.
      stage.titleProperty().unbind()
      stage.titleProperty().bind(titleProperty)
    }

    currentStage?.apply {
      dispatcher.queue { isResizable = this@View.isResizable }
    }
    dispatcher.queue {
      currentStage?.onCloseRequest = EventHandler {
        val canClose = viewModel.requestClosing()
        // Consuming the event keeps the window open when requestClosing returns false.
        if (!canClose) it.consume()
      }
    }
    dispatcher.queue { viewModel.readyToGo() }
  }

  final override fun onUndock() {
    // The close handler is cleared so the view model no longer gets close requests after undock.
    currentStage?.onCloseRequestProperty()?.unbind()
    currentStage?.onCloseRequest = null
    super.onUndock()
  }

}
