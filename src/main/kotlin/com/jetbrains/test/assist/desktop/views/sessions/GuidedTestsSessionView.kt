/*
 * Shows a guided test session in a desktop JavaFX window: the layout comes from FXML, and the init
 * block looks up each named control and binds it to the session view model or to the current
 * test's view model. Bindings built with subValue, subProperty and transformOptional read through
 * currentTest, so buttons, labels and lists follow whichever test is current. The step's data
 * request decides which input widgets are visible. Each time a new request arrives, the previous
 * handlers are cleared before RequestViewBinder wires the new ones. The drag handlers on the main
 * grid and the binder share the same request observables, the view and the session view model.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.fx.reactive.subProperty
import com.jetbrains.fx.reactive.subValue
import com.jetbrains.fx.reactive.transformOptional
import com.jetbrains.fx.reactive.valueIs
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.Application
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFileRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFilesRequestViewModel
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import javafx.animation.KeyFrame
import javafx.animation.Timeline
import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ObservableBooleanValue
import javafx.beans.value.ObservableValue
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.control.Button
import javafx.scene.control.ComboBox
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.MenuBar
import javafx.scene.control.ProgressIndicator
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
import javafx.scene.control.ToggleButton
import javafx.scene.input.DragEvent
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.HBox
import javafx.scene.layout.Pane
import javafx.scene.layout.StackPane
import javafx.scene.layout.VBox
import javafx.scene.shape.Circle
import javafx.scene.web.WebView
import javafx.stage.FileChooser
import javafx.util.Duration
import tornadofx.sizeProperty
import tornadofx.toProperty

/**
 * Builds all bindings once in init; later changes reach the controls only through those bindings
 * and listeners.
 */
class GuidedTestsSessionView(viewModel: GuidedTestsSessionViewModel)
    : View<GuidedTestsSessionViewModel>(viewModel) {

    /**
     * The current test's view model. It is null only before the first test starts, and the
     * bindings below skip null values, so it is read as non-null here.
     */
    @Suppress("UNCHECKED_CAST")
    private val currentTest = viewModel.currentTest as ObservableValue<GuidedTestSessionViewModel>

    /**
     * The current step of the current test, used below only for its description HTML.
     */
    private val viewModelCurrentStep = currentTest.subValue { it.currentStep }
    /**
     * The cast gives access to not(), which the plain ObservableValue returned by subValue lacks;
     * it holds only while subValue yields a BooleanProperty.
     */
    private val viewModelCurrentTestDisplayReport = currentTest.subValue { it.showTestReport } as BooleanProperty
    /**
     * Turned into a string so it can be concatenated into the progress label; the cast gives
     * access to concat().
     */
    private val viewModelCurrentStepIndex = currentTest.subValue { it.currentStepIndex.asString() } as SimpleStringProperty
    /**
     * For example, index 3 and total 7 make the progress label read "Step 3/7".
     */
    private val viewModelTotalStepsCount = currentTest.subValue { it.totalStepsCount.asString() } as SimpleStringProperty

    /**
     * The controls looked up by id in init are nodes of this loaded layout.
     */
    override val root: Pane by fxml(hasControllerAttribute = true)

    /**
     * Kept as a field because its size drives the web view's size and its visibility is the
     * opposite of the report pane's.
     */
    private val currentStepDescriptionPane: Pane by fxid()

    init {
        // The window title ends with the session name and changes when the name changes.
        titleSuffixProperty.bind(viewModel.sessionName)

        // On platforms with a system-wide menu bar, the menu moves there instead of staying in the
        // window.
        element<MenuBar>("menuBar").apply { isUseSystemMenuBar = true }

        // Hidden, not disabled, when the playlist action is unavailable.
        element<Button>("playlistButton")
            .bindAction(viewModel.navigateToPlaylistAction, NotAvailableAction.Hide, "Playlist")

        // Concatenation yields a live string expression, so the label updates when either the
        // index or the total changes.
        element<Label>("testStepsProgressLabel")
            .textProperty()
            .bind("Step ".toProperty()
                    .concat(viewModelCurrentStepIndex.concat("/").concat(viewModelTotalStepsCount)))

        // Each button follows the action of whichever test is current and is hidden while the
        // action is unavailable.
        element<Button>("primaryActionButton")
            .bindAction(currentTest.transformOptional { it.primaryAction })

        element<Button>("secondaryActionButton")
            .bindAction(currentTest.transformOptional { it.secondaryAction })

        element<Button>("skipActionButton")
            .bindAction(currentTest.transformOptional { it.skipAction })

        element<Button>("failActionButton")
            .bindAction(currentTest.transformOptional { it.failAction })

        element<Button>("submitReportActionButton")
            .bindAction(currentTest.transformOptional { it.submitReportAction })

        element<Button>("cancelReportActionButton")
            .bindAction(currentTest.transformOptional { it.cancelReportAction })

        element<Label>("currentTestTitleLabel")
            .textProperty()
            .bind(viewModel.currentTestName)

        // The report pane and the step description pane below use the same flag, one with not(),
        // so only one of them is visible at a time.
        element<Pane>("currentTestReportPane")
            .showWhile(viewModelCurrentTestDisplayReport)

        currentStepDescriptionPane
            .showWhile(viewModelCurrentTestDisplayReport.not())

        element<WebView>("currentStepDescriptionWebView")
            .apply {
                // The stylesheet is read from the classpath; if the resource is missing, the !!
                // throws while the view is built.
                engine.userStyleSheetLocation = Application::class.java.getResource("/styles/webview/bulma.css")!!.toExternalForm()
                // Links in a description open in the system browser.
                viewModelCurrentStep.transformOptional { it.descriptionHtml }.viewNotNull(HtmlLoader(this))
                // Both size bindings make the web view fill its pane when the window is resized.
                prefHeightProperty().bind(currentStepDescriptionPane.heightProperty())
                prefWidthProperty().bind(currentStepDescriptionPane.widthProperty())
            }

        element<ComboBox<TestExecutionStatus>>("testStatusComboBox").apply {
            // The status choices come from the current test and are replaced when the test
            // changes.
            itemsProperty().bind(currentTest.transformOptional { it.availableTestStatuses })
            // Two-way binding: a status picked in the combo box is written back to the current
            // test's selectedTestStatus.
            valueProperty().bindBidirectional(currentTest.subProperty { it.selectedTestStatus })
        }

        // Text typed in the summary is written back to the current test's summaryText, and changes
        // in the model show up here.
        element<TextArea>("testSummaryTextArea")
            .textProperty()
            .bindBidirectional(currentTest.subProperty { it.summaryText })

        element<ListView<TestCaseStepViewModel>>("currentTestStepsListView").apply {
            itemsProperty().bind(currentTest.transformOptional { it.steps })
            // Single selection, because the selection marks just one current step.
            selectionModel.selectionMode = SelectionMode.SINGLE
            // ListView indices are zero-based, so the zero-based step index is used directly as a
            // position in the steps list.
            currentTest.subValue { it.currentStepZeroBasedIndex }.viewNotNull(ListSelectionHandler(this))
            cellFactory = StepListCellFactory
        }

        // The stopwatch label shows the session's current time, converted into a JavaFX property
        // so it can be bound.
        element<Label>("stopwatchLabel")
            .textProperty()
            .bind(viewModel.currentTime.toJavaFxProperty())

        element<ListView<IAttachmentViewModel>>("attachmentsListView").apply {
            val list = viewModel.attachmentsViewModels
            // Items are set to the list itself rather than bound, so the view shows that list's
            // live contents.
            items = list
            // The list is visible only while it holds at least one attachment.
            showWhile(list.sizeProperty.greaterThan(0))
            // Each attachment shows its preview, Open, and the exclude/restore button.
            cellFactory = AttachmentCellFactory
        }

        element<Circle>("recordingIsActiveCircle").apply {
            // Starts hidden so the indicator shows nothing until a recording becomes active.
            isVisible = false
            // Blinks the indicator while a recording is active
            Timeline(KeyFrame(Duration.seconds(0.5), EventHandler<ActionEvent> { isVisible = !isVisible }))
                .apply { cycleCount = Timeline.INDEFINITE }
                .also { timeline ->
                    viewModel.manualVideoRecording.isAnyRecordingActive.viewNotNull {
                        // Visibility is set before the timeline starts or stops, so after a stop
                        // the circle stays hidden; while playing, it toggles every 0.5 s, a full
                        // blink every second.
                        isVisible = it
                        if (it) timeline.play() else timeline.stop()
                    }
                }
        }

        // "Record" starts a manual screencast and "Stop" ends it; the button is disabled while an
        // automatic recording runs.
        element<Button>("videoButton")
            .also { button ->
                viewModel.manualVideoRecording.isManualRecordingActive.viewNotNull { isRecording ->
                    if (isRecording) {
                        // Each change of the manual-recording flag rebinds the same button to the
                        // other action and label.
                        button.bindAction(viewModel.manualVideoRecording.disableVideoAction, NotAvailableAction.Disable, "Stop")
                    } else {
                        // Disabled rather than hidden when recording cannot start.
                        button.bindAction(viewModel.manualVideoRecording.enableVideoAction, NotAvailableAction.Disable, "Record")
                    }
                }
            }

        // The before and after callbacks disable the button for the duration of the screenshot, so
        // it cannot be pressed again until after runs.
        element<Button>("photoButton")
            .also { button ->
                button.bindAction(viewModel.takeScreenshotAction(
                    before = { button.isDisable = true },
                    after = { button.isDisable = false }), NotAvailableAction.Hide, "Screenshot")
            }

        // If the chooser is cancelled, showOpenDialog returns null and the lambda yields a null
        // path.
        element<Button>("fileButton")
            .also { button ->
                button.bindAction(viewModel.attachFileAction(
                    fileChooser = {
                        val fileChooser = FileChooser()
                        fileChooser.title = "Attach a file to the test session report"

                        fileChooser.showOpenDialog(currentWindow)?.toPath()
                    },
                    showAlert = AttachedPathHandler), NotAvailableAction.Hide, "File")
            }

        // AddNoteDialog is passed as the way the action asks for the note.
        element<Button>("noteButton")
            .bindAction(viewModel.addNoteAction(AddNoteDialog), NotAvailableAction.Hide, "Note")

        // Null when the current test has no request; the bindings below treat null as no request.
        val dataRequestViewModel = currentTest.subValue { it.dataRequestViewModel }
        // Cast so it can be combined with or() below.
        val dataRequestViewModelIsPreparing = currentTest.subValue { it.dataRequestViewModelIsPreparing } as ObservableBooleanValue
        // The placeholder request stands for a step that asks for nothing.
        val dataRequestViewModelIsNotAvailable = dataRequestViewModel.valueIs { it == null || GuidedTestsSessionViewIsNoDataRequest(it) }

        // The placeholder is shown exactly when there is no request to answer.
        element<StackPane>("contentPlaceHolderStackPane")
            .showWhile(dataRequestViewModelIsNotAvailable)

        // The request pane also stays visible while a request is being prepared, even before one
        // is available.
        element<BorderPane>("dataRequestBorderPane")
            .showWhile(dataRequestViewModelIsNotAvailable.not().or(dataRequestViewModelIsPreparing))

        element<ProgressIndicator>("dataRequestProgressIndicator")
            .showWhile(dataRequestViewModelIsPreparing)

        // The description follows the request that is current.
        element<Label>("dataRequestDescriptionLabel")
            .textProperty()
            .bind(dataRequestViewModel.subValue { it.description })

        // Only the widgets of the current request kind are shown.
        element<HBox>("yesNoHBox")
            .showWhile(dataRequestViewModel.valueIs(GuidedTestsSessionViewIsYesNoRequest))
        // Returned for RequestViewBinder, which needs the text area of a text request.
        val enterTextDataRequestTextArea = element<TextArea>("enterTextDataRequestTextField")
            .apply { showWhile(dataRequestViewModel.valueIs(GuidedTestsSessionViewIsEnterTextDataRequest)) }

        // Returned for RequestViewBinder, which fills it for a choose-item request.
        val chooseItemListView = element<ListView<Any>>("chooseItemIndexListView")
            .apply { showWhile(dataRequestViewModel.valueIs(GuidedTestsSessionViewIsChooseItemRequest)) }

        // Shown only for a single-file request.
        val attachFileTextField = element<TextField>("attachFileTextField")
            .apply { showWhile(dataRequestViewModel.valueIs { it is AttachFileRequestViewModel }) }

        element<HBox>("attachFilesWidget")
            .showWhile(dataRequestViewModel.valueIs { it is AttachFileRequestViewModel || it is AttachFilesRequestViewModel })

        // One file is chosen with the button; several files are chosen with a click on the button's
        // box, so for several files the button lets the click through to the box.
        val attachFileBrowseButton = element<Button>("attachFileBrowseButton")
            .apply { showWhile(dataRequestViewModel.valueIs { it is AttachFileRequestViewModel || it is AttachFilesRequestViewModel }) }
        attachFileBrowseButton.mouseTransparentProperty().bind(dataRequestViewModel.valueIs { it is AttachFilesRequestViewModel })

        // Holds the click target for several files; its click handler is cleared whenever the
        // request changes.
        val attachFilesBrowseVBox = element<VBox>("attachFilesBrowseVBox")

        // Passed to the drag handlers below, which receive it together with the request state.
        val attachmentsBorderPane = element<BorderPane>("attachmentsBorderPane")

        // Files dropped anywhere on the main grid are attached to the session report.
        element<GridPane>("mainGridPane")
            .also { gridPane ->
                gridPane.onDragOver = DragOverHandler<DragEvent>(attachmentsBorderPane, this, dataRequestViewModelIsNotAvailable,
                    dataRequestViewModelIsPreparing, dataRequestViewModel, viewModel)
                // The exited and dropped handlers receive the same pane, view, request state and
                // view model as the drag-over handler.
                gridPane.onDragExited = DragExitedHandler<DragEvent>(attachmentsBorderPane, this, dataRequestViewModelIsNotAvailable,
                    dataRequestViewModelIsPreparing, dataRequestViewModel, viewModel)
                gridPane.onDragDropped = DragDroppedHandler<DragEvent>(attachmentsBorderPane, this, dataRequestViewModelIsNotAvailable,
                    dataRequestViewModelIsPreparing, dataRequestViewModel, viewModel)
            }

        // Created once and invoked for each new request.
        val requestViewBinder = RequestViewBinder(
            enterTextDataRequestTextArea, attachFileTextField, attachFileBrowseButton, attachFilesBrowseVBox,
            chooseItemListView, this, dataRequestViewModelIsNotAvailable, dataRequestViewModelIsPreparing,
            dataRequestViewModel, viewModel
        )
        // viewNotNull skips null values, so handlers are cleared and rewired only when a non-null
        // request arrives.
        dataRequestViewModel.viewNotNull { request ->
            // Handlers of the previous request must not answer this one.
            attachFileBrowseButton.onAction = null
            // Both handlers are cleared because the previous request may have been a single-file
            // or a several-file request.
            attachFilesBrowseVBox.onMouseClicked = null
            // The binder then wires the widgets of the new request kind.
            requestViewBinder(request)
        }
    }
}
