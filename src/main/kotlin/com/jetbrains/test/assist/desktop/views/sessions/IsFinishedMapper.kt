/*
 * Reduces an optional export result to a finished flag: a null result counts as not finished,
 * otherwise isOk decides.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.integrations.core.exports.isOk

object IsFinishedMapper : (ExportResult?) -> Boolean {
  override fun invoke(result: ExportResult?): Boolean = result?.isOk ?: false
}
