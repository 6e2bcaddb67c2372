/*
 * Subclassing TypeReference captures FileExtractionService as a runtime type, which the factory's
 * resourceExtractionService lookup uses.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService

import org.kodein.di.TypeReference

class FileExtractionServiceReference : TypeReference<FileExtractionService>()
