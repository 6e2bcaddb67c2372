/*
 * Subclasses Kodein's TypeReference so DefaultScreenshotManager's type argument survives erasure
 * for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager
import org.kodein.di.TypeReference

class DefaultScreenshotManagerType : TypeReference<DefaultScreenshotManager>()
