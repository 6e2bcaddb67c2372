/*
 * Lists the states a recording token passes through, including failure.
 */
package com.jetbrains.assist.desktop.model.capturing.video

enum class RecordingStatus {
  Idle,
  Starting,
  InProgress,
  Finishing,
  Failed,
}
