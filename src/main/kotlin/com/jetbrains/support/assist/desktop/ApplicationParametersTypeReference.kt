/*
 * Captures ApplicationParameters as a runtime type token for Kodein lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import org.kodein.di.TypeReference

internal class ApplicationParametersTypeReference : TypeReference<ApplicationParameters>() {
}
