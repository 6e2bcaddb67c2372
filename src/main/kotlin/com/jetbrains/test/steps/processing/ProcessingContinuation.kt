/*
 * Ranks how step processing proceeds by a private code, from Continue (0) lowest to Terminate (4)
 * highest. The plus operator returns whichever operand has the larger code, so SkipChildrenSteps +
 * SkipOnlyCurrentStep gives SkipChildrenSteps, and anything plus Terminate gives Terminate.
 */
package com.jetbrains.test.steps.processing

enum class ProcessingContinuation(private val code: Int) {
    Continue(0),
    SkipOnlyCurrentStep(1),
    SkipChildrenSteps(2),
    SkipCurrentStepWithChildren(3),
    Terminate(4);

    operator fun plus(other: ProcessingContinuation): ProcessingContinuation {
        return when (maxOf(this.code, other.code)) {
            Continue.code -> Continue
            SkipOnlyCurrentStep.code -> SkipOnlyCurrentStep
            SkipChildrenSteps.code -> SkipChildrenSteps
            SkipCurrentStepWithChildren.code -> SkipCurrentStepWithChildren
            Terminate.code -> Terminate
            else -> error(
                "Failed to calculate summary of two step continuations. Unsupported value: ${maxOf(
                    this.code,
                    other.code
                )}."
            )
        }
    }

}
