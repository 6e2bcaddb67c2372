/*
 * States a step moves through during processing, from NotExecuted to an outcome.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.indexing

enum class StepProcessingStatus {
    NotExecuted,
    Executing,
    Passed,
    Skipped,
    Failed
}
