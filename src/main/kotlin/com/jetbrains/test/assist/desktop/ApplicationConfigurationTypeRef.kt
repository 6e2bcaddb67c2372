/*
 * Subclassing TypeReference fixes ApplicationConfiguration as the generic argument, which TT reads
 * to build a Kodein type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class ApplicationConfigurationTypeRef : TypeReference<ApplicationConfiguration>()
