/*
 * Connects the shared request widgets of the guided session view to whichever request view model
 * is current. Each call first undoes the previous request's two-way binding, then picks a branch
 * by the request's type. Yes/no and text requests bind widget properties two-way to the response.
 * Attach-file binds the path field through a converter and wires a browse button. Attach-files
 * passes each chosen path to the session view model, and choose-item fills the list and writes the
 * response when the list loses focus. A cleanup closure and the latest choose-item request are
 * kept between calls, so each request's bindings and handlers can be retired when the next one
 * arrives.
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
import javafx.beans.property.ObjectProperty
import javafx.beans.value.ObservableBooleanValue
import javafx.beans.value.ObservableValue
import javafx.event.EventHandler
import javafx.scene.control.Button
import javafx.scene.control.ListView
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.ToggleButton
import javafx.scene.layout.VBox
import javafx.stage.FileChooser

import tornadofx.toProperty

internal class RequestViewBinder(
    private val enterTextDataRequestTextArea: TextArea,
    private val attachFileTextField: TextField,
    private val attachFileBrowseButton: Button,
    private val attachFilesBrowseVBox: VBox,
    private val chooseItemListView: ListView<Any>,
    private val view: GuidedTestsSessionView,
    private val dataRequestViewModelIsNotAvailable: BooleanExpression,
    private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
    private val dataRequestViewModel: ObservableValue<*>,
    private val viewModel: GuidedTestsSessionViewModel
) : (RequestViewModel<*>) -> Unit {
    /**
     * Undo action for the last two-way binding; only the yes/no, text and attach-file branches set
     * it.
     */
    private var unbindPrevious: (() -> Unit)? = null
    /**
     * Latest choose-item request; focus handlers compare against it by identity so those from
     * earlier requests do nothing.
     */
    private var activeChooseItemRequest: ChooseItemRequestViewModel? = null

    /**
     * A request matching none of the branches only triggers the unbind; earlier handlers and list
     * contents are left as they were.
     */
    override fun invoke(requestViewModel: RequestViewModel<*>) {
        // The widgets are shared, so the previous request's two-way binding goes first.
        unbindPrevious?.invoke()
        // Cleared so a branch that sets no binding cannot rerun an old closure on the next call.
        unbindPrevious = null
        when (requestViewModel) {
            is YesNoRequestViewModel -> {
                // Toggling the yes button writes the response, and response changes update the
                // button.
                val yesSelected = view.element<ToggleButton>("yesToggleButton").selectedProperty()
                yesSelected.bindBidirectional(requestViewModel.response)
                unbindPrevious = { yesSelected.unbindBidirectional(requestViewModel.response) }

                val noToggleButton = view.element<ToggleButton>("noToggleButton")
                // The handler is replaced on every yes/no request, so only the current request
                // reacts.
                noToggleButton.onAction = YesNoToggleHandler(noToggleButton, requestViewModel)
            }

            is EnterTextDataRequestViewModel -> {
                val text = enterTextDataRequestTextArea.textProperty()
                text.bindBidirectional(requestViewModel.response)
                unbindPrevious = { text.unbindBidirectional(requestViewModel.response) }
            }

            is AttachFileRequestViewModel -> {
                attachFileTextField.textProperty().bindBidirectional(
                    requestViewModel.response,
                    AttachFileStringConverter()
                )
                // Unbinding needs only the same two properties, not the converter.
                unbindPrevious = { attachFileTextField.textProperty().unbindBidirectional(requestViewModel.response) }
                // Prefills with the initial value's absolute path, or null if none; being two-way
                // bound, this also reaches the response.
                attachFileTextField.textProperty().set(requestViewModel.request.initialValue?.absolutePath)

                // Replacing onAction detaches the previous request's handler; the dialog title
                // falls back to empty text.
                attachFileBrowseButton.onAction = EventHandler {
                    val chooser = FileChooser()
                    chooser.title = requestViewModel.description.value ?: ""
                    chooser.initialDirectory = requestViewModel.request.initialDirectory

                    val selectedFile = chooser.showOpenDialog(view.currentWindow)

                    // A cancelled dialog returns null and leaves the response untouched.
                    if (selectedFile != null) {
                        val path = selectedFile.toPath().toAbsolutePath()
                        requestViewModel.response.set(path)
                    }
                }
            }

            is AttachFilesRequestViewModel -> {
                // Each chosen file goes to the session view model, not to this request's response,
                // so no binding needs undoing.
                attachFilesBrowseVBox.onMouseClicked =
                    EventHandler {
                        val chooser = FileChooser()
                        chooser.title = requestViewModel.description.value ?: ""
                        chooser.initialDirectory = requestViewModel.request.initialDirectory

                        val selectedFiles = chooser.showOpenMultipleDialog(view.currentWindow)

                        if (selectedFiles != null) {
                            selectedFiles
                                .map { file -> file.toPath().toAbsolutePath() }
                                .toTypedArray()
                                .forEach { path -> viewModel.attachFile(path, AttachedPathHandler) }

                            // Consumed only when files were picked; a cancelled dialog lets the
                            // click propagate.
                            it.consume()
                        }
                    }
            }

            is ChooseItemRequestViewModel -> {
                // Recorded before the handlers below, so they see this request as active.
                activeChooseItemRequest = requestViewModel
                chooseItemListView.itemsProperty().bind(requestViewModel.itemsToChoose.toProperty())
                // Single selection makes selectedItem the one value written on blur.
                chooseItemListView.selectionModel.selectionMode = SelectionMode.SINGLE

                if (requestViewModel.allowCustomItem) {
                    val textField = TextField().apply {
                        promptText = "Custom value"
                    }
                    // The field becomes an extra list entry the user can select and type into.
                    chooseItemListView.items.add(textField)

                    // The handler receives the field's focus state.
                    textField.focusedProperty().viewNotNull(
                        CustomItemFocusHandler(
                            requestViewModel,
                            textField
                        )
                    )
                }

                // The response is written when the list loses focus, not on each selection change.
                chooseItemListView.focusedProperty().viewNotNull(
                    ChooseItemFocusHandler(
                        requestViewModel
                    )
                )
            }
        }
    }

    private inner class CustomItemFocusHandler(
        private val requestViewModel: ChooseItemRequestViewModel,
        private val textField: TextField
    ) : (Boolean) -> Unit {
        override fun invoke(isFocused: Boolean) {
            if (isFocused) {
                // Focusing the custom field also selects its row, so a later blur reads the field
                // as the chosen item.
                chooseItemListView.selectionModel.clearAndSelect(chooseItemListView.items.indexOf(textField))
                textField.requestFocus()
            }
        }
    }

    private inner class ChooseItemFocusHandler(
        private val requestViewModel: ChooseItemRequestViewModel
    ) : (Boolean) -> Unit {
        override fun invoke(isFocused: Boolean) {
            // For example, after typing "abc" into the custom field and leaving the list, the
            // response becomes "abc"; a stale request's handler skips.
            if (!isFocused && activeChooseItemRequest === requestViewModel) {
                val selectedItem = chooseItemListView.selectionModel.selectedItem
                // The custom field's typed text is stored rather than the field itself; other
                // items are stored as they are, null when nothing is selected.
                if (selectedItem is TextField) {
                    requestViewModel.response.set(selectedItem.text)
                } else {
                    (requestViewModel.response as ObjectProperty<Any>).set(selectedItem)
                }
            }
        }
    }
}
