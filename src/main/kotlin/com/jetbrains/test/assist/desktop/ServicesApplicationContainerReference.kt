/*
 * Subclassing TypeReference records ApplicationContainer as a generic type for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

class ServicesApplicationContainerReference: TypeReference<ApplicationContainer>()
