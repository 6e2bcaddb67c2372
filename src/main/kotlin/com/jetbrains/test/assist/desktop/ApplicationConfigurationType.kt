/*
 * Captures ApplicationConfiguration as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

internal class ApplicationConfigurationType : TypeReference<ApplicationConfiguration>()
