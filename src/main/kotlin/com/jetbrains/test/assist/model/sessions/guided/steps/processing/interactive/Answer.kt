/*
 * Answers a user can give to the actions offered for a guided step.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive

@Suppress("SpellCheckingInspection")
enum class Answer {
    Done,

    Continue,
    Skip,

    Confirm,

    CancelAndSkip,
    CancelAndContinue,

    Complete
}
