/*
 * Captures ApplicationConfiguration as a runtime type token, so Kodein lookups survive generic
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ApplicationConfigurationRef : TypeReference<ApplicationConfiguration>()
