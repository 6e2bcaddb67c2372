/*
 * Captures ScreenshotStepProcessingUnit as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import org.kodein.di.TypeReference

class ContainerModulesSingletonType5 : TypeReference<ScreenshotStepProcessingUnit>()
