package com.jetbrains.test.assist.model.sessions

enum class SessionState(private val message: String) {

    /**
     * A session isn't started yet (e.g., wasn't created, or created but awaiting for launch).
     * */
    NotStarted("not started"),

    /**
     * A session is in progress.
     * */
    InProgress("in progress"),

    /**
     * A session is completed (finished its progress gracefully, or interrupted).
     * */
    Completed("completed");

    /**
     * Prints the lowercase message, e.g. "in progress", which the state-changed journal text
     * quotes.
     */
    override fun toString(): String = message
}
