package com.jetbrains.time

import java.time.Duration

/** Measures the time since it was made; the value never goes back. */
class Timer {
    private val start = System.nanoTime()

    fun snap(): Duration = Duration.ofNanos(System.nanoTime() - start)
}

/** `HH:mm:ss` with the total hours. */
fun Duration.toFormattedString(): String = String.format("%02d:%02d:%02d", toHours(), toMinutesPart(), toSecondsPart())
