/*
 * Captures ApplicationContainer as a runtime type token for Kodein lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

internal class ApplicationContainerTypeReference : TypeReference<ApplicationContainer>() {
}
