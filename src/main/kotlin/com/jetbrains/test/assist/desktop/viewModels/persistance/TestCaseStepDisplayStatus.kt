/*
 * Lists the five states in which a test case step is displayed.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

enum class TestCaseStepDisplayStatus {
    None,
    InProgress,
    Skipped,
    Completed,
    Failed
}
