/*
 * Subclassing Kodein's TypeReference captures ApplicationConfiguration as a runtime type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ApplicationConfigurationTypeReference : TypeReference<ApplicationConfiguration>()
