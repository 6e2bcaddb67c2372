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
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import javafx.animation.KeyFrame
import javafx.animation.Timeline
import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ObservableBooleanValue
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.control.Button
import javafx.scene.control.ComboBox
import javafx.scene.control.Label
import javafx.scene.control.ListCell
import javafx.scene.control.ListView
import javafx.scene.control.MenuBar
import javafx.scene.control.ProgressIndicator
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextArea
import javafx.scene.control.TextField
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
import tornadofx.bind
import tornadofx.sizeProperty
import tornadofx.toProperty

class GuidedTestsSessionView(viewModel: GuidedTestsSessionViewModel)
    : View<GuidedTestsSessionViewModel>(viewModel) {

    private val viewModelCurrentStep = viewModel.currentTest.subValue { currentStep }
    /**
     * These casts throw at construction if the sub-values are not exactly these property types, so
     * the view model must keep producing them.
     */
    private val viewModelCurrentTestDisplayReport = viewModel.currentTest.subValue { displayReport } as BooleanProperty
    private val viewModelCurrentStepIndex = viewModel.currentTest.subValue { currentStepIndex } as SimpleStringProperty
    private val viewModelTotalStepsCount = viewModel.currentTest.subValue { totalStepsCount } as SimpleStringProperty

    override val root: Pane by fxml(hasControllerAttribute = true)

    private val currentStepDescriptionPane: Pane by fxid()

    init {
        // The window title suffix follows the session name as it changes.
        titleSuffixProperty.bind(viewModel.sessionName)

        // On platforms with a global menu bar, the menu moves there instead of the window.
        element<MenuBar>("menuBar").apply { isUseSystemMenuBar = true }

        // The button is hidden rather than disabled when navigation is not available.
        element<Button>("playlistButton")
            .bindAction(viewModel.navigateToPlaylistAction, NotAvailableAction.Hide)

        // With index "3" and count "10" the label reads "Step 3/10".
        element<Label>("testStepsProgressLabel")
            .bind("Step ".toProperty()
                    .concat(viewModelCurrentStepIndex.concat("/").concat(viewModelTotalStepsCount)))

        element<Button>("primaryActionButton")
            .bindAction(viewModel.currentTest.transformOptional { primaryAction })

        element<Button>("secondaryActionButton")
            .bindAction(viewModel.currentTest.transformOptional { secondaryAction })

        element<Button>("skipActionButton")
            .bindAction(viewModel.currentTest.transformOptional { skipAction })

        element<Button>("failActionButton")
            .bindAction(viewModel.currentTest.transformOptional { failAction })

        element<Button>("submitReportActionButton")
            .bindAction(viewModel.currentTest.transformOptional { submitReportAction })

        element<Button>("cancelReportActionButton")
            .bindAction(viewModel.currentTest.transformOptional { cancelReportAction })

        element<Label>("currentTestTitleLabel")
            .textProperty()
            .bind(viewModel.currentTestName)

        element<Pane>("currentTestReportPane")
            .showWhile(viewModelCurrentTestDisplayReport)

        // The step description and the report pane share the same flag with opposite sense, so
        // exactly one of them is visible.
        currentStepDescriptionPane
            .showWhile(viewModelCurrentTestDisplayReport.not())

        element<WebView>("currentStepDescriptionWebView")
            .apply {
                // The stylesheet is set before any content loads so every description is styled;
                // the resource must be on the classpath or this line throws.
                engine.userStyleSheetLocation = Application::class.java.getResource("/styles/webview/bulma.css").toExternalForm()
                viewModelCurrentStep.transformOptional { description }.viewNotNull { engine.loadContent(it) }
                // Binding to the pane's size makes the web view resize with the pane.
                prefHeightProperty().bind(currentStepDescriptionPane.heightProperty())
                prefWidthProperty().bind(currentStepDescriptionPane.widthProperty())
            }

        element<ComboBox<TestExecutionStatus>>("testStatusComboBox").apply {
            itemsProperty().bind(viewModel.currentTest.transformOptional { availableStatuses })
            // Two-way binding writes the status picked in the combo box back to the current test.
            valueProperty().bindBidirectional(viewModel.currentTest.subProperty { status })
        }

        // Typed summary text flows back to the current test, and changes from the model show here.
        element<TextArea>("testSummaryTextArea")
            .textProperty()
            .bindBidirectional(viewModel.currentTest.subProperty { summary })

        element<ListView<Any>>("currentTestStepsListView").apply {
            itemsProperty().bind(viewModel.currentTest.subValue { steps })
            selectionModel.selectionMode = SelectionMode.SINGLE
            // ListView indices are zero-based, so this number is used directly as a position in
            // the steps list.
            viewModel.currentTest.subValue { currentStepNumber }.viewNotNull { selectionModel.select(it.toInt()) }
            setCellFactory {
                object : ListCell<Any>() {
                    override fun updateItem(item: Any?, empty: Boolean) {
                        super.updateItem(item, empty)
                        // Cells are reused while scrolling, so an empty cell must clear its text
                        // or it would keep showing a previous item.
                        text = if (empty) null else item?.toString()
                    }
                }
            }
        }

        element<Label>("stopwatchLabel")
            .textProperty()
            .bind(viewModel.currentTime.toJavaFxProperty())

        element<ListView<Any>>("attachmentsListView").apply {
            val list = viewModel.attachmentsViewModels
            itemsProperty().bind(list.toProperty())
            // The list is hidden while there are no attachments.
            showWhile(list.sizeProperty.greaterThan(0))
            setCellFactory {
                object : ListCell<Any>() {
                    override fun updateItem(item: Any?, empty: Boolean) {
                        super.updateItem(item, empty)
                        text = if (empty) null else item?.toString()
                    }
                }
            }
        }

        element<Circle>("recordingIsActiveCircle").apply {
            // Starts hidden; the timeline flips visibility every 0.5 seconds, giving one on-off
            // blink per second while running.
            isVisible = false
            // Blinks the indicator while a recording is active
            Timeline(KeyFrame(Duration.seconds(0.5), EventHandler<ActionEvent> { isVisible = !isVisible }))
                .apply { cycleCount = Timeline.INDEFINITE }
                .also { timeline ->
                    viewModel.manualVideoRecording.isAnyRecordingActive.viewNotNull {
                        // Visibility is set before the timeline changes, because stopping a
                        // timeline leaves the circle as it was; without this it could stay lit
                        // after recording ends.
                        isVisible = it
                        if (it) timeline.play() else timeline.stop()
                    }
                }
        }

        element<Button>("videoButton")
            .also { button ->
                viewModel.manualVideoRecording.isAnyRecordingActive.viewNotNull { button.text = if (it) "Stop" else "Record" }
            }

        // The button is disabled until a result arrives, so a second screenshot cannot start while
        // one is running.
        element<Button>("photoButton")
            .also { button ->
                button.bindAction(viewModel.takeScreenshotAction(
                    onBeforeAction = { button.isDisable = true },
                    onResult = { button.isDisable = false }))
            }

        element<Button>("fileButton")
            .also { button ->
                button.bindAction(viewModel.attachFileAction(
                    chooseFile = {
                        val fileChooser = FileChooser()
                        fileChooser.title = "Attach a file to the test session report"

                        fileChooser.showOpenDialog(currentWindow)?.toPath()
                    },
                    getPath = { path -> path }))
            }

        element<Button>("noteButton")
            .also { button ->
                button.bindAction(viewModel.addNoteAction(
                    inputNoteText = { "" }))
            }

        val dataRequestViewModel = viewModel.currentTest.subValue { dataRequest }
        val dataRequestViewModelIsPreparing = viewModel.currentTest.subValue { isPreparing } as ObservableBooleanValue
        val dataRequestViewModelIsNotAvailable = dataRequestViewModel.valueIs { it == null }

        // The placeholder takes the same space only when there is no data request.
        element<StackPane>("contentPlaceHolderStackPane")
            .showWhile(dataRequestViewModelIsNotAvailable)

        // Shown while a request exists, and also while one is being prepared so the progress
        // indicator inside it can be seen.
        element<BorderPane>("dataRequestBorderPane")
            .showWhile(dataRequestViewModelIsNotAvailable.not().or(dataRequestViewModelIsPreparing))

        element<ProgressIndicator>("dataRequestProgressIndicator")
            .showWhile(dataRequestViewModelIsPreparing)

        element<Label>("dataRequestDescriptionLabel")
            .textProperty()
            .bind(dataRequestViewModel.subValue { description })

        element<HBox>("yesNoHBox")
            .showWhile(dataRequestViewModel.valueIs { it != null })

        element<TextArea>("enterTextDataRequestTextField")
            .showWhile(dataRequestViewModel.valueIs { it != null })

        element<ListView<Any>>("chooseItemIndexListView")
            .showWhile(dataRequestViewModel.valueIs { it != null })

        element<TextField>("attachFileTextField")
            .showWhile(dataRequestViewModel.valueIs { it != null })

        element<HBox>("attachFilesWidget")
            .showWhile(dataRequestViewModel.valueIs { it != null })

        element<Button>("attachFileBrowseButton")
            .showWhile(dataRequestViewModel.valueIs { it != null })

        element<VBox>("attachFilesBrowseVBox")

        element<BorderPane>("attachmentsBorderPane")

        element<GridPane>("mainGridPane")
            .also { gridPane ->
                gridPane.setOnDragOver {}
                gridPane.setOnDragExited {}
                gridPane.setOnDragDropped {}
            }

        dataRequestViewModel.viewNotNull { request ->
        }
    }
}
