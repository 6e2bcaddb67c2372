/*
 * Captures AvailableTestExecutionStatusesProvider as a generic type token used for Kodein
 * container lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider

import org.kodein.di.TypeReference

class EditIssueStatusesProviderTypeRef : TypeReference<AvailableTestExecutionStatusesProvider>()
