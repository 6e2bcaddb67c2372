/*
 * Subclassing Kodein's TypeReference captures ApplicationContainer as a runtime type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

class ApplicationContainerTypeReference : TypeReference<ApplicationContainer>()
