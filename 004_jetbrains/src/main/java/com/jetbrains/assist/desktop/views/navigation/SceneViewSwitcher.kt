/*
 * Shows navigation targets on JavaFX stages by holding the current view in a reactive property and
 * reacting to each change. switchTo queues work on the main thread that initializes the view and
 * sets that property. The subscription registered in init then either replaces the previous view
 * inside its stage or builds a new Stage for it. After that it applies styles, hides the old stage
 * if it was left behind, runs the show hooks and finally notifies the app's own View type.
 */
package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.StageIconsSetter
import com.jetbrains.assist.desktop.applyStyles
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.reactive.reactive
import com.jetbrains.util.concurrent.MainThreadDispatcher
import javafx.scene.Scene
import javafx.stage.Stage
import tornadofx.NoPrimaryViewSpecified
import tornadofx.UIComponent

/**
 * Sets given [View] to [Stage] scene.
 * Use [UIComponent.replaceWith] under the hood.
 */
class SceneViewSwitcher(
    lifetime: Lifetime,
    application: DesktopApplication,
    private val iconsSetter: StageIconsSetter,
    private val mainThreadDispatcher: MainThreadDispatcher
) {

    /**
     * Pairs a view with how it is shown; inheritPosition only matters for a new window, and
     * switchTo always leaves it at its default of true.
     */
    private class ViewInfo(
        val view: tornadofx.View,
        val showInNewWindow: Boolean = false,
        val inheritPosition: Boolean = true
    )

    /**
     * Seeded with the application's initial view, which must be non-null; that seed is the
     * previous view for the first switch.
     */
    private val currentView: IProperty<ViewInfo> = ViewInfo(application.initialView!!).reactive()

    init {
        // Wait for replace of main view
        currentView.adviseWithPrev(lifetime) { maybePreviousInfo, nextViewInfo ->
            val nextView = nextViewInfo.view
            // A NoPrimaryViewSpecified target returns early, before any stage is looked up.
            if (nextView is NoPrimaryViewSpecified) {
                return@adviseWithPrev
            }


            // A previous view with a current stage is required; the switch starts from that stage.
            val previousViewInfo = maybePreviousInfo.asNullable!!
            val previousView = previousViewInfo.view
            val currentStage = previousView.currentStage!!

            // A new window gets a fresh Stage at the old stage's x and y when inheritPosition is
            // set; otherwise the old stage is reused and its content is swapped with replaceWith.
            val targetStage = if (nextViewInfo.showInNewWindow) {
                val stage = Stage()
                if (nextViewInfo.inheritPosition) {
                    stage.x = currentStage.x
                    stage.y = currentStage.y
                }
                stage.scene = Scene(nextView.root)
                nextView.assertBelongsToStage(stage)
                iconsSetter.setIcons(stage)
                stage
            } else {
                previousView.replaceWith(nextView)
                nextView.assertBelongsToStage(currentStage)
                currentStage
            }

            // Ensure stage binding is OK
            nextView.assertStageAndWindowAreTheSame()

            // Handle application styles update
            targetStage.scene?.applyStyles()

            // Only the new-window path leaves the old stage behind, so it is hidden before the
            // target is shown.
            if (currentStage != targetStage) {
                currentStage.hide()
            }

            // Run hook
            nextView.onBeforeShow()

            // Show target stage
            if (!targetStage.isShowing) {
                // Skips show() for a stage that is already visible, such as a reused one.
                targetStage.show()
            }

            // If our view system is in use
            if (nextView is View<*>) {
                // onNavigated runs last, after the target stage is visible.
                nextView.onNavigated()
            }
        }
    }

    /**
     * Queued on the main thread, so view init, the property change and the whole stage switch run
     * there; the cast requires the View to also be a tornadofx.View.
     */
    fun switchTo(view: View<*>, newWindow: Boolean) {
        mainThreadDispatcher.queue {
            view.init()
            currentView.set(ViewInfo(view as tornadofx.View, newWindow))
        }
    }

    /**
     * Uses assert, so it only runs with JVM assertions enabled; checks that the scene window,
     * current stage and current window all equal the given stage.
     */
    private fun tornadofx.View.assertBelongsToStage(stage: Stage) {
        assert(root.scene!!.window == stage) { "Provided view '$this' doesn't belong to stage '$stage': (view.root.scene.window != stage)"}
        assert(currentStage == stage) { "Provided view '$this' doesn't belong to stage '$stage': (view.currentStage != stage)"}
        assert(currentWindow == stage) { "Provided view '$this' doesn't belong to stage '$stage': (view.currentWindow != stage)"}
    }

    /**
     * The same assert-based check, comparing the view's scene window and current stage against its
     * current window.
     */
    private fun tornadofx.View.assertStageAndWindowAreTheSame() {
        assert(root.scene!!.window == currentWindow) { "Provided view '$this' current stage and current window are not same: (view.root.scene.window != view.currentWindow)"}
        assert(currentStage == currentWindow) { "Provided view '$this' current stage and current window are not same: (view.currentStage != view.currentWindow)"}
    }

}
