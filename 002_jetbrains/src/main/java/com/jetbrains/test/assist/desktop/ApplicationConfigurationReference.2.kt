/*
 * Gives Kodein a runtime type token for ApplicationConfiguration through TypeReference's generic
 * argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class ApplicationConfigurationReference: TypeReference<ApplicationConfiguration>() {
}
