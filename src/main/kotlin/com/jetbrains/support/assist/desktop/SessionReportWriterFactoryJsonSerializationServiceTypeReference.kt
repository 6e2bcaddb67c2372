/*
 * Kodein type token capturing JsonSerializationService through this class's generic supertype.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.serialization.JsonSerializationService

import org.kodein.di.TypeReference

class SessionReportWriterFactoryJsonSerializationServiceTypeReference : TypeReference<JsonSerializationService>()
