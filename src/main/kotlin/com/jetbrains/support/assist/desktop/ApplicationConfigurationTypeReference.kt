/*
 * A Kodein TypeReference subclass that keeps the ApplicationConfiguration type readable at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class ApplicationConfigurationTypeReference : TypeReference<ApplicationConfiguration>()
