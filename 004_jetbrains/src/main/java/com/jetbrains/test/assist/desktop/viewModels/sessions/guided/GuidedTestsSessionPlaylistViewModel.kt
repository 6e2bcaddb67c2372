/*
 * Presents a guided test session playlist to the UI: the session name, a clock text refreshed by a
 * periodic main-thread task, a back action, and three read-only JavaFX lists of completed, active
 * and remaining tests. Each list entry wraps one test controller in an item view model that shares
 * this playlist and the navigation controller.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.toReadOnlyJavaFxList
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.time.toFormattedString
import com.jetbrains.util.concurrent.MainThreadDispatcher

class GuidedTestsSessionPlaylistViewModel(
        lifetime: Lifetime,
        configuration: ApplicationConfiguration,
        navigationController: ViewModelNavigationController,
        mainThreadDispatcher: MainThreadDispatcher,
        private val guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist
) : ViewModel(lifetime, configuration, navigationController) {
    val sessionName = guidedTestsSessionPlaylist.sessionName

    /**
     * Starts as a zero clock text until the first periodic update overwrites it.
     */
    val currentTime: IProperty<String> = reactive("00:00:00")

    /**
     * The enabled state takes canNavigateBack's value once, at construction, so later changes to
     * that property do not reach this action.
     */
    val goBackAction = Actions.untitled(navigationController.canNavigateBack.value) { navigationController.navigateBack() }

    val completedTests = guidedTestsSessionPlaylist.completedTests.toReadOnlyJavaFxList { GuidedTestsSessionPlaylistItemViewModel(it, guidedTestsSessionPlaylist, navigationController) }
    val activeTests = guidedTestsSessionPlaylist.activeTests.toReadOnlyJavaFxList { GuidedTestsSessionPlaylistItemViewModel(it, guidedTestsSessionPlaylist, navigationController) }
    val remainingTests = guidedTestsSessionPlaylist.remainingTests.toReadOnlyJavaFxList { GuidedTestsSessionPlaylistItemViewModel(it, guidedTestsSessionPlaylist, navigationController) }

    init {
        // The task is bound to this view model's lifetime; each run snaps the playlist timer and
        // formats it, and a null formatted value falls back to a zero clock string.
        mainThreadDispatcher.runPeriodicAsync(lifetime, 1.0) {
            currentTime.set(guidedTestsSessionPlaylist.timer.snap().toFormattedString() ?: "00:00:00 ")
        }
    }
}
