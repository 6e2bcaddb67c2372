/*
 * Adapts one guided test controller into a row model for the playlist screen. At construction it
 * reads the controller's step index, name, status and processing flag, and turns them into display
 * values. It combines the processing flag with whether an execution status exists to decide if the
 * test may start. Both actions act on the shared playlist and then go back through the navigation
 * controller.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.and
import com.jetbrains.rd.util.reactive.not
import com.jetbrains.reactive.hasValueProperty
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import javafx.beans.binding.IntegerBinding
import javafx.beans.property.SimpleIntegerProperty
import tornadofx.ItemViewModel

class GuidedTestsSessionPlaylistItemViewModel(
        private val testSessionController: GuidedTestController,
        private val guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist,
        navigationController: ViewModelNavigationController
) : ItemViewModel<GuidedTestController>(testSessionController) {

    /**
     * One-based step number for display: when the zero-based index is 0, this binding gives 1, and
     * it follows later index changes.
     */
    val currentStepIndex: IntegerBinding
    val stepsCount: Int
    val name: IPropertyView<String>
    val executionStatus: IOptPropertyView<TestExecutionStatus>
    private val isProcessingSteps: IPropertyView<Boolean>
    private val canStart: IPropertyView<Boolean>

    val isRunning: IPropertyView<Boolean>

    val startTestAction: ActionViewModel
    val switchToAction: ActionViewModel
    private val currentStepZeroBasedIndex: SimpleIntegerProperty

    fun isLastFocused(): Boolean = guidedTestsSessionPlaylist.isOnFocus(testSessionController)

    init {
        // Mirrors the index of the current step into a JavaFX property
        currentStepZeroBasedIndex = testSessionController.currentIndexedStep
                .toJavaFxValue<IndexedTestSessionStep, Number> { index } as SimpleIntegerProperty

        currentStepIndex = currentStepZeroBasedIndex.add(1)!!
        // Read once here, so later changes to totalStepsAmount do not reach stepsCount.
        stepsCount = testSessionController.totalStepsAmount.value

        name = testSessionController.name
        executionStatus = testSessionController.executionStatusIfAvailable
        isProcessingSteps = testSessionController.isProcessingSteps()

        // True only while no steps are being processed and no execution status exists, so a test
        // that is idle but already has a status cannot be started again.
        canStart = isProcessingSteps.not() and executionStatus.hasValueProperty.not()

        isRunning = isProcessingSteps
        // Starts the test, makes it the active one in the playlist, and only then leaves the
        // playlist screen.
        startTestAction = Actions.untitled(canStart) {
            guidedTestsSessionPlaylist.start(testSessionController)
            guidedTestsSessionPlaylist.switchToActiveTest(testSessionController)
            navigationController.navigateBack()
        }

        // Enabled only while the test is processing steps.
        switchToAction = Actions.untitled(isProcessingSteps) {
            guidedTestsSessionPlaylist.switchToActiveTest(testSessionController)
            navigationController.navigateBack()
        }
    }
}
