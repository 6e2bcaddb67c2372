/*
 * Extends the session controller with three test lists: remaining (mutable), active and completed.
 * It also adds calls to start a test, switch focus to an active one and check focus.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IViewableList

interface GuidedTestsSessionPlaylist : GuidedTestsSessionController {
    val remainingTests: IMutableViewableList<GuidedTestController>
    val activeTests: IViewableList<GuidedTestController>
    val completedTests: IViewableList<GuidedTestController>

    fun switchToActiveTest(controller: GuidedTestController)
    fun isOnFocus(controller: GuidedTestController): Boolean
    fun start(controller: GuidedTestController)
}
