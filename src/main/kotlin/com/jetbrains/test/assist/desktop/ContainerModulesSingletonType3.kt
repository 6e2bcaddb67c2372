/*
 * Captures DefaultScreenshotManager as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager
import org.kodein.di.TypeReference

class ContainerModulesSingletonType3 : TypeReference<DefaultScreenshotManager>()
