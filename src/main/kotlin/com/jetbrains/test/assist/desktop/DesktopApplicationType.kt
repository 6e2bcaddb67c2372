/*
 * Captures DesktopApplication as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopApplication

import org.kodein.di.TypeReference

internal class DesktopApplicationType : TypeReference<DesktopApplication>()
