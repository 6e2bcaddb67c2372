/*
 * Fixes AutoVideoRecordingController as the captured generic argument, which TT turns into a
 * Kodein type token for container lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController
import org.kodein.di.TypeReference

class CaptureServicesAutoVideoRecordingControllerTypeReference : TypeReference<AutoVideoRecordingController>()
