/*
 * Subclass capturing AutoVideoRecordingController as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController

import org.kodein.di.TypeReference

class AutoVideoRecordingRef: TypeReference<AutoVideoRecordingController>()
