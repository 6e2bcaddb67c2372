/*
 * Wraps one guided test controller as a single playlist row, exposing the test's name, its
 * one-based current step, its step count, its execution status and two actions. Starting a test
 * and switching to a running one both make it the playlist's active test and then navigate back.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.reactive.and
import com.jetbrains.rd.util.reactive.not
import com.jetbrains.reactive.hasValueProperty
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import javafx.beans.binding.IntegerBinding
import javafx.beans.property.SimpleIntegerProperty
import tornadofx.ItemViewModel

class GuidedTestsSessionPlaylistItemViewModel(
        private val testSessionController: GuidedTestController,
        private val guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist,
        navigationController: ViewModelNavigationController)
    : ItemViewModel<GuidedTestController>(testSessionController) {
    private val currentStepZeroBasedIndex = testSessionController.currentIndexedStep.toJavaFxValue { it.index as Number } as SimpleIntegerProperty
    /**
     * The controller's index counts from zero, so index 0 is shown as step 1 and index 4 as step
     * 5.
     */
    val currentStepIndex: IntegerBinding = currentStepZeroBasedIndex.add(1)
    /**
     * Read once at construction, so later changes to the total are not reflected here.
     */
    val stepsCount = testSessionController.totalStepsAmount.value
    val name = testSessionController.name
    val executionStatus = testSessionController.executionStatusIfAvailable

    private val isProcessingSteps = testSessionController.isProcessingSteps
    /**
     * Start is enabled only while no steps are being processed and no execution status is present
     * yet.
     */
    private val canStart = isProcessingSteps.not() and executionStatus.hasValueProperty.not()
    val isRunning = isProcessingSteps

    fun isLastFocused(): Boolean { return guidedTestsSessionPlaylist.isOnFocus(testSessionController) }

    val startTestAction = Actions.untitled(canStart) {
        // The test is started before it becomes the active one, and only after both steps does
        // navigation go back.
        guidedTestsSessionPlaylist.start(testSessionController)
        guidedTestsSessionPlaylist.switchToActiveTest(testSessionController)
        navigationController.navigateBack()
    }

    val switchToAction = Actions.untitled(isProcessingSteps) {
        guidedTestsSessionPlaylist.switchToActiveTest(testSessionController)
        navigationController.navigateBack()
    }
}
