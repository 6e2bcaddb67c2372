/*
 * Returns true only for AttachFileRequestViewModel instances, including subtypes. Null and any
 * other value give false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.AttachFileRequestViewModel

private object IsAttachFileRequestViewModel : (Any?) -> Boolean {
  override fun invoke(value: Any?): Boolean = value is AttachFileRequestViewModel
}
