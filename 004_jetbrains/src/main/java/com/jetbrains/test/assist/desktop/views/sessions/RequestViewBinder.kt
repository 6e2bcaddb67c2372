/*
 * Wires each incoming guided-test request to a fixed set of shared controls, so the user's answer
 * ends up in that request's response property. Every call first runs the undo step left by the
 * previous call, then branches on the request's concrete type. Only two-way bindings get an undo
 * step. Button and click handlers are simply replaced by the next request. Focus listeners on the
 * choice list stay attached, so each one checks whether its request is still the active one.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.element
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFileRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFilesRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.ChooseItemRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.EnterTextDataRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel

import javafx.beans.binding.BooleanExpression
import javafx.beans.value.ObservableBooleanValue
import javafx.beans.value.ObservableValue
import javafx.event.EventHandler
import javafx.scene.control.Button
import javafx.scene.control.ListView
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.ToggleButton
import javafx.scene.input.MouseEvent
import javafx.scene.layout.VBox
import javafx.stage.FileChooser

import tornadofx.toProperty

internal class RequestViewBinder(
    private val enterTextDataRequestTextArea: TextArea,
    private val attachFileTextField: TextField,
    private val attachFileBrowseButton: Button,
    private val attachFilesBrowseVBox: VBox,
    private val chooseItemListView: ListView<Any?>,
    private val view: GuidedTestsSessionView,
    private val dataRequestViewModelIsNotAvailable: BooleanExpression,
    private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
    private val dataRequestViewModel: ObservableValue<Any>,
    private val viewModel: GuidedTestsSessionViewModel
) : (RequestViewModel<*>) -> Unit {

    /**
     * Latest choose-item request. It changes only when another choose-item request arrives, and
     * the list focus listener compares it by identity.
     */
    private var activeChooseItemRequest: ChooseItemRequestViewModel<*>? = null
    /**
     * Undoes the current request's two-way binding. It is null when the last request bound nothing
     * two-way.
     */
    private var unbindPrevious: (() -> Unit)? = null

    override fun invoke(requestViewModel: RequestViewModel<*>) {
        // The controls are shared, so the previous request's two-way binding goes first.
        unbindPrevious?.invoke()
        // Cleared before branching, so a request type without a binding does not rerun an
        // already-undone step on the next call.
        unbindPrevious = null
        when (requestViewModel) {
            is YesNoRequestViewModel -> {
                val yesToggleButton = view.element<ToggleButton>("yesToggleButton")
                // The yes toggle and the response drive each other. The no button gets a handler
                // rather than a binding, so it has nothing to undo.
                yesToggleButton.selectedProperty().bindBidirectional(requestViewModel.response)
                unbindPrevious = { yesToggleButton.selectedProperty().unbindBidirectional(requestViewModel.response) }
                val noToggleButton = view.element<ToggleButton>("noToggleButton")
                noToggleButton.onAction = ToggleActionHandler(noToggleButton, requestViewModel)
            }

            is EnterTextDataRequestViewModel -> {
                enterTextDataRequestTextArea.textProperty().bindBidirectional(requestViewModel.response)
                unbindPrevious = { enterTextDataRequestTextArea.textProperty().unbindBidirectional(requestViewModel.response) }
            }

            is AttachFileRequestViewModel -> {
                // The converter translates between the field text and the response value. The undo
                // step below removes this same pairing.
                attachFileTextField.textProperty().bindBidirectional(requestViewModel.response, AttachFileStringConverter())
                unbindPrevious = { attachFileTextField.textProperty().unbindBidirectional(requestViewModel.response) }
                // Setting the initial absolute path also passes through the binding into the
                // response. With no initial value, the text becomes null.
                attachFileTextField.textProperty().set(requestViewModel.request.initialValue?.absolutePath)
                attachFileBrowseButton.setOnAction { event ->
                    val chooser = FileChooser()
                    chooser.title = requestViewModel.description.value ?: ""
                    chooser.initialDirectory = requestViewModel.request.initialDirectory
                    val file = chooser.showOpenDialog(view.currentWindow)
                    val path = file?.toPath()?.toAbsolutePath()
                    // A cancelled dialog returns null and leaves the current response as it was.
                    if (path != null) {
                        requestViewModel.response.set(path)
                    }
                }
            }

            is AttachFilesRequestViewModel -> {
                // A click anywhere in the box opens a multi-file chooser. Assigning the handler
                // replaces the one from any earlier request.
                attachFilesBrowseVBox.onMouseClicked = EventHandler<MouseEvent> { event ->
                    val chooser = FileChooser()
                    chooser.title = requestViewModel.description.value ?: ""
                    chooser.initialDirectory = requestViewModel.request.initialDirectory
                    val files = chooser.showOpenMultipleDialog(view.currentWindow)
                    // Each chosen file is attached on its own, in dialog order. If the dialog is
                    // cancelled, nothing is attached and the click is not consumed, so it still
                    // reaches parent handlers.
                    if (files != null) {
                        files.map { it.toPath().toAbsolutePath() }.toTypedArray().forEach { path ->
                            viewModel.attachFile(path, AttachFileCompletion)
                        }
                        event.consume()
                    }
                }
            }

            is ChooseItemRequestViewModel<*> -> {
                activeChooseItemRequest = requestViewModel
                // toProperty wraps the request's item list in a property, and the list view's
                // items follow it one way.
                chooseItemListView.itemsProperty().bind(requestViewModel.itemsToChoose.toProperty())
                chooseItemListView.selectionModel.selectionMode = SelectionMode.SINGLE
                if (requestViewModel.allowCustomItem) {
                    val textField = TextField()
                    textField.promptText = "Custom value"
                    // The custom entry is a TextField added after the offered items. The focus
                    // listener recognises it by type and takes its text rather than the node.
                    chooseItemListView.items.add(textField)
                    textField.focusedProperty() viewNotNull CustomItemFocusHandler(requestViewModel, textField)
                }
                // Once the list loses focus, the selected item (or the custom text) becomes the response
                chooseItemListView.focusedProperty() viewNotNull {
                    // Nothing here removes earlier requests' listeners, so the identity check lets
                    // only the active request respond. Example: after requests A then B, losing
                    // focus makes A's listener skip, while B's listener records the selection.
                    if (!it && activeChooseItemRequest === requestViewModel) {
                        chooseItemListView.selectionModel.selectedItem.let { selectedItem ->
                            if (selectedItem is TextField) {
                                requestViewModel.response.set(selectedItem.text)
                            } else {
                                // With nothing selected, selectedItem is null, so the response
                                // becomes null.
                                requestViewModel.response.set(selectedItem)
                            }
                        }
                    }
                }
            }
        }
    }
}
