/*
 * Captures ScreenCastService as the generic argument that TT reads to form a Kodein type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.TypeReference

class CaptureServicesScreenCastServiceTypeReference : TypeReference<ScreenCastService>()
