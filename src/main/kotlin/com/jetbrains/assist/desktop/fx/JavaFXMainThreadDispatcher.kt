/*
 * Runs coroutine work and repeating tasks on the JavaFX application thread: coroutines dispatch
 * through Dispatchers.JavaFx, and periodic tasks use an endlessly cycling Timeline tied to a
 * Lifetime.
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

@Suppress("unused")
public object JavaFXMainThreadDispatcher : MainThreadDispatcher() {
  @InternalCoroutinesApi
  override val coroutineDispatcher: CoroutineDispatcher = Dispatchers.JavaFx

  override fun runPeriodicAsync(lifetime: Lifetime, eachSeconds: Double, task: () -> Unit) {
    // The KeyFrame sits at eachSeconds, so task first runs after one full interval rather than
    // immediately, then once per cycle.
    val timeline = Timeline(KeyFrame(Duration.seconds(eachSeconds), EventHandler<ActionEvent> { task() }))
    timeline.cycleCount = Timeline.INDEFINITE
    // Because cycleCount is INDEFINITE, this termination hook is the only thing here that stops
    // the timeline.
    lifetime.onTermination { timeline.stop() }
    timeline.play()
  }
}
