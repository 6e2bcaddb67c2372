/*
 * Captures JsonSerializationService as the TestRail export creator's runtime type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.serialization.JsonSerializationService
import org.kodein.di.TypeReference

class TestRailExportServiceJsonSerializationRef : TypeReference<JsonSerializationService>()
