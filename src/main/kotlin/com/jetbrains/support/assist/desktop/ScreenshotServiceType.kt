/*
 * Subclasses Kodein's TypeReference to keep the ScreenshotService type argument at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

class ScreenshotServiceType : TypeReference<ScreenshotService>()
