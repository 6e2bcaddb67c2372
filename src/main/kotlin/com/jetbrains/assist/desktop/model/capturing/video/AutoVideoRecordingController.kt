/*
 * Exposes a read-only view of whether automatic recording is active.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.rd.util.reactive.IPropertyView

interface AutoVideoRecordingController {
  val isAutomaticRecordingActive: IPropertyView<@JvmWildcard Boolean>

}
