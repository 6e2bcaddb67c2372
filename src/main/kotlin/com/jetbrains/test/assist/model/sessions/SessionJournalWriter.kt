/*
 * A JournalWriter for session-level entries that adds nothing to the base writer.
 */
package com.jetbrains.test.assist.model.sessions

import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.journaling.JournalWriter

class SessionJournalWriter(journal: Journal) : JournalWriter(journal)
