/*
 * Captures FileExtractionService as a runtime type token by subclassing Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import org.kodein.di.TypeReference

class FileExtractionServiceTypeReference : TypeReference<FileExtractionService>()
