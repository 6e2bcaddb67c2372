/*
 * Captures ScreenshotService as a runtime type token through TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

class ContainerModulesSingletonType4 : TypeReference<ScreenshotService>()
