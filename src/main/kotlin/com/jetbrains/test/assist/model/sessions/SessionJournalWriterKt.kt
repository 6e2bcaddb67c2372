/*
 * Wraps a Journal in a new SessionJournalWriter on each call.
 */
@file:JvmName("SessionJournalWriterKt")

package com.jetbrains.test.assist.model.sessions

import com.jetbrains.test.assist.model.journaling.Journal

fun Journal.sessionWriter() = SessionJournalWriter(this)
