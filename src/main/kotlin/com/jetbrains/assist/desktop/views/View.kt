package com.jetbrains.assist.desktop.views

import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.beans.binding.Bindings
import javafx.beans.property.SimpleStringProperty
import javafx.beans.property.StringProperty
import javafx.event.EventHandler
import javafx.scene.layout.Region
import javafx.stage.WindowEvent

/**
 * View is an abstract class that represent a graphical interface
 *
 * @property viewModel viewModels associates with view
 * @property isResizable is property indicates if stage is resizable
 * @constructor Create view
 * @param TViewModel instance of base abstract class viewModel
 */

abstract class View<TViewModel : ViewModel>  (
        protected  val viewModel: TViewModel,
        internal  val isResizable: Boolean = true,
) :  tornadofx.View(viewModel.titlePrefix){


    /**
     * The view's lifetime is the view model's lifetime, so both end together.
     */
    protected val viewLifetime: Lifetime = viewModel.lifetime
    protected val dispatcher:MainThreadDispatcher = JavaFXMainThreadDispatcher

    protected val titlePrefixProperty = SimpleStringProperty(viewModel.titlePrefix)
    protected val titleSuffixProperty = SimpleStringProperty(" ")
    final override val titleProperty: StringProperty get() = super.titleProperty
    final override val headingProperty: StringProperty get() = super.headingProperty

    override fun onBeforeShow() {
        super.onBeforeShow()


        // The window title is the prefix followed by the suffix; the suffix starts as a single
        // space.
        titleProperty.bind(Bindings.concat(titlePrefixProperty, titleSuffixProperty))
        currentStage?.run stage@{
            // Sized once the stage shows: a window manager keeps its own size for a window sized
            // before it is shown.
            dispatcher.queue {
                root.run {
                    if (this is Region) {
                        // The stage is made resizable here so it can be sized to the root's preferred
                        // size; the configured isResizable value is applied later through the
                        // dispatcher.
                        this@stage.isResizable = true
                        this@stage.height = prefHeightProperty().value
                        this@stage.width = prefWidthProperty().value
                    }
                }
            }
            // Any earlier binding on the stage title is dropped, so the stage follows this view's
            // title.
            titleProperty().unbind()
            titleProperty().bind(titleProperty)

        }
        currentStage?.apply { dispatcher.queue { isResizable = this@View.isResizable } }
        dispatcher.queue {
            // Consuming the event keeps the window open whenever the view model refuses to close.
            currentStage?.onCloseRequest = EventHandler<WindowEvent> { event ->

                if (!viewModel.requestClosing())
                    event.consume()

            }
        }
        // Queued after the stage setup calls above.
        dispatcher.queue { viewModel.readyToGo() }
    }
    open fun onNavigated(){

    }
    final override fun onUndock() {
        // Releases the close-request handler when the view leaves the stage.
        currentStage?.onCloseRequestProperty()?.unbind()
        currentStage?.onCloseRequest = null
        super.onUndock()
    }
}
