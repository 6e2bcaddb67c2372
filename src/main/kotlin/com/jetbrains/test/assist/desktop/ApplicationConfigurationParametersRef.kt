/*
 * Subclassing TypeReference keeps ApplicationParameters visible at runtime, so Kodein can look it
 * up by its full type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import org.kodein.di.TypeReference

class ApplicationConfigurationParametersRef : TypeReference<ApplicationParameters>()
