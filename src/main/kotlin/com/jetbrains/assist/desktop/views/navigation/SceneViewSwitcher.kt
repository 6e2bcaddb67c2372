/*
 * Switches the window between TornadoFX views. switchTo queues work on the main thread that stores
 * the view in a reactive property. The init subscriber then either swaps the view into the current
 * stage or opens a new stage. After that it applies styles, hides a stage left behind, shows the
 * target stage and notifies the view.
 */
package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.StageIconsSetter
import com.jetbrains.assist.desktop.applyStyles
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.reactive.reactive
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.scene.Scene
import javafx.stage.Stage

import tornadofx.NoPrimaryViewSpecified
import tornadofx.View

class SceneViewSwitcher(
    lifetime: Lifetime,
    application: DesktopApplication,
    private val iconsSetter: StageIconsSetter,
    private val mainThreadDispatcher: MainThreadDispatcher
) {

    /**
     * switchTo only sets showInNewWindow, and inheritPosition keeps its default true, so new
     * windows open where the previous stage was.
     */
    private class ViewInfo(
        val view: View,
        val showInNewWindow: Boolean = false,
        val inheritPosition: Boolean = true
    )

    private val currentView = reactive(ViewInfo(application.initialView!!))

    fun switchTo(view: com.jetbrains.assist.desktop.views.View<*>, newWindow: Boolean) {
        /**
         * The subscriber builds, hides and shows stages, so the switch runs on the main thread.
         */
        mainThreadDispatcher.queue {
            // TornadoFX's init is internal (compiled as init${'$'}tornadofx); it makes the view dock
            // when its root joins a scene.
            tornadofx.UIComponent::class.java.getMethod("init${'$'}tornadofx").invoke(view)
            currentView.set(ViewInfo(view, newWindow))
        }
    }

    /**
     * These are Kotlin asserts, so they are checked only when JVM assertions are enabled.
     */
    private fun assertBelongsToStage(view: View, stage: Stage) {
        assert(view.root.scene.window == stage) { "Provided view '$view' doesn't belong to stage '$stage': (view.root.scene.window != stage)" }
        assert(view.currentStage == stage) { "Provided view '$view' doesn't belong to stage '$stage': (view.currentStage != stage)" }
        assert(view.currentWindow == stage) { "Provided view '$view' doesn't belong to stage '$stage': (view.currentWindow != stage)" }
    }

    private fun assertStageAndWindowAreTheSame(view: View) {
        assert(view.root.scene.window == view.currentWindow) { "Provided view '$view' current stage and current window are not same: (view.root.scene.window != view.currentWindow)" }
        assert(view.currentStage == view.currentWindow) { "Provided view '$view' current stage and current window are not same: (view.currentStage != view.currentWindow)" }
    }

    init {
        currentView.adviseWithPrev(lifetime) { optionalPreviousViewInfo, nextViewInfo ->

            val nextView = nextViewInfo.view

            // The placeholder view is never shown
            if (nextView is NoPrimaryViewSpecified) {
                return@adviseWithPrev
            }

            // Any real view needs a previous entry, because that entry's stage is the one being
            // left.
            val previousViewInfo = optionalPreviousViewInfo.asNullable!!
            val previousView = previousViewInfo.view

            val currentStage = previousView.currentStage!!
            val stage: Stage
            // For example, leaving a stage at x=100, y=50 with newWindow true opens a second stage
            // at 100, 50; otherwise replaceWith swaps roots inside the same stage.
            if (nextViewInfo.showInNewWindow) {
                stage = Stage()
                if (nextViewInfo.inheritPosition) {
                    stage.x = currentStage.x
                    stage.y = currentStage.y
                }

                stage.scene = Scene(nextView.root)
                assertBelongsToStage(nextView, stage)

                iconsSetter.setIcons(stage)
            } else {
                previousView.replaceWith(nextView)
                stage = currentStage
                assertBelongsToStage(nextView, stage)
            }
            assertStageAndWindowAreTheSame(nextView)

            stage.scene?.applyStyles()

            // The stages differ only in the new-window path, so the old window is hidden only
            // then.
            if (currentStage != stage) {
                currentStage.hide()
            }

            // onBeforeShow runs before show, and show is skipped when the stage is already
            // visible, as after an in-place swap.
            nextView.onBeforeShow()
            if (!stage.isShowing) {
                stage.show()
            }

            // Only the application's own View type gets onNavigated, once the stage is showing.
            if (nextView is com.jetbrains.assist.desktop.views.View<*>) {
                nextView.onNavigated()
            }
        }
    }
}
