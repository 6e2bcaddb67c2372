/*
 * Builds the playlist screen model for a guided session. It splits the playlist's tests into
 * completed, active and remaining JavaFX lists. Each controller is mapped to a row model that
 * shares this playlist and navigation controller. A clock string is kept refreshed through the
 * main-thread dispatcher for as long as the lifetime lasts.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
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
import javafx.collections.ObservableList

class GuidedTestsSessionPlaylistViewModel(
        lifetime: Lifetime,
        configuration: ApplicationConfiguration,
        navigationController: ViewModelNavigationController,
        mainThreadDispatcher: MainThreadDispatcher,
        private val guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist
) : ViewModel(lifetime, configuration, navigationController) {

    val sessionName: IProperty<String>
    val currentTime: IProperty<String>

    val goBackAction: ActionViewModel

    val completedTests: ObservableList<GuidedTestsSessionPlaylistItemViewModel>
    val activeTests: ObservableList<GuidedTestsSessionPlaylistItemViewModel>
    val remainingTests: ObservableList<GuidedTestsSessionPlaylistItemViewModel>

    init {
        sessionName = guidedTestsSessionPlaylist.sessionName
        // Shows zero time until the first periodic update replaces it.
        currentTime = reactive("00:00:00")

        // Receives the value that canNavigateBack holds at construction, not the property itself.
        goBackAction = Actions.untitled(navigationController.canNavigateBack.value) { navigationController.navigateBack() }
        // These are read-only mirrors, so the screen cannot add or remove tests through these
        // lists.
        completedTests = guidedTestsSessionPlaylist.completedTests
                .toReadOnlyJavaFxList { GuidedTestsSessionPlaylistItemViewModel(it, guidedTestsSessionPlaylist, navigationController) }
        activeTests = guidedTestsSessionPlaylist.activeTests
                .toReadOnlyJavaFxList { GuidedTestsSessionPlaylistItemViewModel(it, guidedTestsSessionPlaylist, navigationController) }
        remainingTests = guidedTestsSessionPlaylist.remainingTests
                .toReadOnlyJavaFxList { GuidedTestsSessionPlaylistItemViewModel(it, guidedTestsSessionPlaylist, navigationController) }

        // Runs repeatedly at a 1.0 interval until the lifetime ends, writing the formatted timer
        // snapshot into currentTime. It falls back to fixed text when formatting yields null.
        mainThreadDispatcher.runPeriodicAsync(lifetime, 1.0) {
            currentTime.set(guidedTestsSessionPlaylist.timer.snap() .toFormattedString() ?: "00:00:00 ")
        }
    }

}
