/*
 * Captures JsonSerializationService as the TestRail import creator's runtime type token for
 * Kodein.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.serialization.JsonSerializationService
import org.kodein.di.TypeReference

class TestRailImportServiceJsonSerializationRef : TypeReference<JsonSerializationService>()
