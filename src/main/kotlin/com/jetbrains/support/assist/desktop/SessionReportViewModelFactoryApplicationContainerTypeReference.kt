/*
 * Captures ApplicationContainer, the type looked up for the factory's appContainer argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryApplicationContainerTypeReference : TypeReference<ApplicationContainer>()
