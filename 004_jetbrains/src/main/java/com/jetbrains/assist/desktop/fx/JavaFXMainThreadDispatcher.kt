/*
 * Supplies the JavaFX main-thread dispatcher, so coroutines dispatched through it run on the
 * JavaFX application thread. Periodic tasks are driven by an endlessly repeating Timeline that the
 * given lifetime stops.
 */
package com.jetbrains.assist.desktop.fx

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.animation.KeyFrame
import javafx.animation.Timeline
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.util.Duration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.javafx.JavaFx

object JavaFXMainThreadDispatcher: MainThreadDispatcher() {
    @InternalCoroutinesApi
    protected override val coroutineDispatcher: CoroutineDispatcher = Dispatchers.JavaFx

    /**
     * With eachSeconds of 2.0, task runs on the FX thread every two seconds, and the first run
     * comes after one interval rather than at once.
     */
    override fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: () -> Unit) {
        Timeline(
            KeyFrame(
                Duration.seconds(eachSeconds),
                EventHandler<ActionEvent> {
                    task()
                }
            )
        ).apply {
            cycleCount = Timeline.INDEFINITE
            // On lifetime termination the timeline is stopped and its key frames are cleared, so
            // task is not invoked again.
            lifetime.onTermination {
                stop()
                keyFrames.clear()
            }
            play()
        }
    }
}
