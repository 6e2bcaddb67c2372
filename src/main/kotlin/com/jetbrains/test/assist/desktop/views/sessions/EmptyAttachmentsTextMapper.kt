/*
 * Maps the attachments-empty flag to label text: true gives "No attachments".
 */
package com.jetbrains.test.assist.desktop.views.sessions

object EmptyAttachmentsTextMapper : (Boolean) -> String {
  override fun invoke(value: Boolean): String = if (value) "No attachments" else "Attachments"
}
