/*
 * Subclassing TypeReference fixes ApplicationConfiguration as the captured generic type, so Kodein
 * can build its type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class CaptureServicesApplicationConfigurationTypeReference : TypeReference<ApplicationConfiguration>()
