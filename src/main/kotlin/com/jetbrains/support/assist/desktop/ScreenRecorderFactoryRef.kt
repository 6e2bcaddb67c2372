/*
 * Captures ScreenRecorderFactory in a TypeReference superclass signature, so the type survives
 * erasure.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory

import org.kodein.di.TypeReference

class ScreenRecorderFactoryRef: TypeReference<ScreenRecorderFactory>()
