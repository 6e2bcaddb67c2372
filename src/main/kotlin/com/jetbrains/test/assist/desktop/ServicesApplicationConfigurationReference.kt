/*
 * Subclassing TypeReference records ApplicationConfiguration as a generic type for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ServicesApplicationConfigurationReference: TypeReference<ApplicationConfiguration>()
