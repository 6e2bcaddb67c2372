/*
 * Captures ApplicationConfiguration as a generic type token through a file-private TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

private class ListConnectionsApplicationConfigurationRef : TypeReference<ApplicationConfiguration>()
