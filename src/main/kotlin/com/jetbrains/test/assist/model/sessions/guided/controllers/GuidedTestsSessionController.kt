package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.SessionController
import com.jetbrains.test.assist.model.sessions.reports.IInMemorySessionReport
import com.jetbrains.time.Timer

/**
 * Session-wide state shared by all guided tests: reports, name and timer.
 */
interface GuidedTestsSessionController: SessionController {
    /**
     * May hold no controller, so readers must handle the empty case.
     */
    val currentTestSession: IOptProperty<GuidedTestController>
    val liveSessionReport: IInMemorySessionReport
    /**
     * Optional as well: a persistent report may not be set.
     */
    val persistentSessionReport: IOptProperty<PersistentSessionReport>
    val sessionName: IProperty<String>
    val timer: Timer

    /**
     * return 'true' if there is next test, and test session has been started;
     * return 'false' if all test has been processed.
     */
    fun startNextTest(): Boolean
}
