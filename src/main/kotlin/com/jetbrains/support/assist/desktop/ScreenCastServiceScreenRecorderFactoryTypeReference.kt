/*
 * Kodein type token ScreenCastServiceFactory uses to resolve the recorderFactory dependency.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory

import org.kodein.di.TypeReference

class ScreenCastServiceScreenRecorderFactoryTypeReference : TypeReference<ScreenRecorderFactory>()
