/*
 * Subclassing TypeReference keeps ApplicationConfiguration available at runtime as a Kodein type
 * token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class ApplicationConfigurationReference : TypeReference<ApplicationConfiguration>()
