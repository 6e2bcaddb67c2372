/*
 * Returns true only for AttachFilesRequestViewModel instances, including subtypes. Null and any
 * other value give false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFilesRequestViewModel

private object IsAttachFilesRequestViewModel : (Any?) -> Boolean {
  override fun invoke(value: Any?): Boolean = value is AttachFilesRequestViewModel
}
