/*
 * Runs a one-way session lifecycle from NotStarted to InProgress to Completed, with name and state
 * exposed as reactive properties and each transition recorded in the journal. startSession and
 * finishSession switch on the current state. A valid transition sets state, writes a
 * SessionControllerStateChanged entry, then calls the subclass hook. Repeating a call in the state
 * it already reached does nothing, and calling out of order throws UnsupportedOperationException.
 * journalData sends any other data through the same SessionJournalWriter.
 */
package com.jetbrains.test.assist.model.sessions

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.select
import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.processing.journaling.JournalEntryData

@Suppress("TooManyFunctions")
open class BasicSessionController(
    val lifetime: Lifetime,
    name: String,
    protected val journal: Journal
) : SessionController {

    override val name: IProperty<String> = name.reactive()

    final override val state: IProperty<SessionState> = SessionState.NotStarted.reactive()

    private val sessionJournalWriter = SessionJournalWriter(journal)

    /**
     * Session completion indication
     * */
    val isCompleted = state.select { it == SessionState.Completed }

    final override fun startSession() = when (state.value) {
        SessionState.NotStarted -> {
            changeStateTo(SessionState.InProgress)
            onStarted()
        }

        SessionState.InProgress -> Unit

        SessionState.Completed -> throw UnsupportedOperationException("Failed to start session. Session is already completed.")
    }

    final override fun finishSession() = when (state.value) {
        SessionState.InProgress -> {
            changeStateTo(SessionState.Completed)
            onFinished()
        }

        SessionState.Completed -> Unit

        SessionState.NotStarted -> throw UnsupportedOperationException("Failed to finish session. Session is not started yet.")
    }

    /**
     * Хук, позволяющий реализации после старта сессии выполнить какую-то кастомную логику
     * */
    protected open fun onStarted(): Unit = Unit

    /**
     * Хук, позволяющий реализации после завершения сессии выполнить какую-то кастомную логику
     * */
    protected open fun onFinished(): Unit = Unit

    /**
     * State is set before the journal write, so subscribers to state react before the entry is
     * written; the onStarted and onFinished hooks run only after both steps.
     */
    private fun changeStateTo(newState: SessionState) {
        state.value = newState
        sessionJournalWriter.write(SessionControllerStateChanged(newState))
    }

    override fun journalData(journalEntryData: JournalEntryData) {
        sessionJournalWriter.write(journalEntryData)
    }
}
