/*
 * Describes how an export ended, and builds such outcomes through the factory methods of
 * DefaultExportResult. An outcome counts as ok only when it was not cancelled and carries no error
 * and no error message.
 */
package com.jetbrains.integrations.core.exports

/** How an export ended: its result (for example a link) or what went wrong. */
interface ExportResult {
    val isCancelled: Boolean
    val errors: List<Throwable>
    val errorMessages: List<String>
    val resultValue: String

    val isOk: Boolean
        get() = !isCancelled && errors.isEmpty() && errorMessages.isEmpty()
}

fun ExportResult.isOk(): Boolean = isOk

open class DefaultExportResult(
    override val resultValue: String = "",
    override val errors: List<Throwable> = emptyList(),
    override val errorMessages: List<String> = emptyList(),
    override val isCancelled: Boolean = false
) : ExportResult {
    /**
     * On failure this prints the messages first, then each throwable's message (or its toString
     * when it has none), one per line; a cancelled result with no errors prints an empty text.
     */
    override fun toString() = if (isOk) "Done: $resultValue" else (errorMessages + errors.map { it.message ?: it.toString() }).joinToString("\n")

    companion object {
        fun success(value: String) = DefaultExportResult(resultValue = value)
        fun error(message: String) = DefaultExportResult(errorMessages = listOf(message))
        fun error(e: Throwable) = DefaultExportResult(errors = listOf(e))
        fun cancelled() = DefaultExportResult(isCancelled = true)
    }
}
