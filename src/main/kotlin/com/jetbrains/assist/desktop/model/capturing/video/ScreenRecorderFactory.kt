/*
 * Supplies a new ScreenRecorder for each given Lifetime.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.rd.util.lifetime.Lifetime

interface ScreenRecorderFactory {
    fun newRecorder(lifetime: Lifetime): ScreenRecorder
}
