/*
 * Kodein TypeReference subclass capturing FileExtractionService as the type to resolve.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import org.kodein.di.TypeReference

class ServicesFileExtractionServiceReference: TypeReference<FileExtractionService>()
