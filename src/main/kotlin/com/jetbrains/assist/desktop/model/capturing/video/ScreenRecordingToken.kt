/*
 * Exposes a recording's observable status, with calls to complete or cancel it.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.rd.util.reactive.IPropertyView

interface ScreenRecordingToken {
    val status: IPropertyView<RecordingStatus>
    fun complete()
    fun cancel()
}
