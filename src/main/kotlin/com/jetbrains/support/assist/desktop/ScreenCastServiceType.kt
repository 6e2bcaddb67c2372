/*
 * Subclasses Kodein's TypeReference to keep the ScreenCastService type argument at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.TypeReference

class ScreenCastServiceType : TypeReference<ScreenCastService>()
