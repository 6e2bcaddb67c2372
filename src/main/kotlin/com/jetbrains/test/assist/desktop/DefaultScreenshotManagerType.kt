/*
 * Public runtime type token for DefaultScreenshotManager, used to key Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.DefaultScreenshotManager

import org.kodein.di.TypeReference

class DefaultScreenshotManagerType : TypeReference<DefaultScreenshotManager>()
