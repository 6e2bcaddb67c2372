/*
 * Extension that builds a TestCaseJournalWriter writing entries for the given test case into this
 * journal.
 */
@file:JvmName("TestCaseJournalWriterKt")

package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.tests.specification.TestCase

fun Journal.writerFor(relatedTestCase: TestCase) = TestCaseJournalWriter(this, relatedTestCase)
