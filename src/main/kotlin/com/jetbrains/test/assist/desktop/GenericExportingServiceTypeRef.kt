/*
 * Kodein type token that keeps GenericExportingService's full type readable at runtime, despite
 * JVM generic erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.GenericExportingService
import org.kodein.di.TypeReference

internal class GenericExportingServiceTypeRef : TypeReference<GenericExportingService>()
