/*
 * Captures ScreenCastService as a runtime type token through TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.TypeReference

class ContainerModulesSingletonType7 : TypeReference<ScreenCastService>()
