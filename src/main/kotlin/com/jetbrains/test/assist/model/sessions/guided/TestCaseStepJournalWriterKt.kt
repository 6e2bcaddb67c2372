/*
 * Extension that builds a TestCaseStepJournalWriter for the given case and step, writing into this
 * journal.
 */
@file:JvmName("TestCaseStepJournalWriterKt")

package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.steps.TestCaseStep

fun Journal.writerFor(relatedTestCase: TestCase, relatedTestCaseStep: TestCaseStep) = TestCaseStepJournalWriter(this, relatedTestCase, relatedTestCaseStep)
