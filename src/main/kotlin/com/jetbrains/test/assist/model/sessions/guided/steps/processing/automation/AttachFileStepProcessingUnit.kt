/*
 * Handles attach-file steps by turning the step's path string into a Path and writing it to the
 * step journal as a file entry. exit has nothing to undo.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.automation

import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.steps.processing.GeneralStepProcessingUnit
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.AttachFileStep
import java.nio.file.Paths

class AttachFileStepProcessingUnit : GeneralStepProcessingUnit {

    override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        // The cast throws ClassCastException for any other step type, so enter relies on
        // isAcceptable having been checked first.
        step as AttachFileStep
        // Paths.get throws InvalidPathException for a malformed string, and a relative path stays
        // relative.
        val path = Paths.get(step.path)
        journalWriter.write(FileEntryData(path))
    }

    override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        return
    }

    override fun isAcceptable(step: TestCaseStep): Boolean {
        return step is AttachFileStep
    }

}
