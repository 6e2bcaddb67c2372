/*
 * Read-only view of a session report: its name, optional external service connection settings and
 * its journal.
 */
package com.jetbrains.test.assist.model.sessions.reports

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.test.assist.model.journaling.JournalView

interface SessionReport {
    val sessionName: String
    val externalServiceConnection: ConnectionSettings?
    val journal: JournalView
}
