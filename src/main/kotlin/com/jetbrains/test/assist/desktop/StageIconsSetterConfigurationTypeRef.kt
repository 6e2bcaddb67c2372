/*
 * Captures ApplicationConfiguration as a generic type token for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class StageIconsSetterConfigurationTypeRef : TypeReference<ApplicationConfiguration>()
