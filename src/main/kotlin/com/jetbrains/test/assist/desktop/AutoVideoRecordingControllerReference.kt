/*
 * Subclassing TypeReference fixes AutoVideoRecordingController as a runtime type token that
 * Kodein's TT can read.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController

import org.kodein.di.TypeReference

class AutoVideoRecordingControllerReference : TypeReference<AutoVideoRecordingController>()
