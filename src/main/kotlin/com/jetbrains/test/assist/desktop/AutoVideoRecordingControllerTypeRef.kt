/*
 * Gives AutoVideoRecordingController a concrete TypeReference so that TT can resolve it from the
 * container by its full type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController

import org.kodein.di.TypeReference

class AutoVideoRecordingControllerTypeRef : TypeReference<AutoVideoRecordingController>()
